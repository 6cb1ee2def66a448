/*
 * Checks list adapters outside any activity flow. Each adapter is asked directly for a view or a
 * holder, bound against one shared parent, and tapped. Listener calls are collected as strings in
 * `reports`, in order, and compared at the end. The file also checks `SettingsHelper.formatSize`,
 * whose output the file list header shows.
 */
package com.dornera.smalltoolbox.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.adapter.wallpaper.CoupleRecyViewImageAdapter;
import com.dornera.smalltoolbox.adapter.wallpaper.CoupleRecyclerViewAdapter;
import com.dornera.smalltoolbox.adapter.wallpaper.RecyclerViewAdapter;
import com.dornera.smalltoolbox.adapter.wallpaper.RecyclerViewImageAdapter;
import com.dornera.smalltoolbox.bean.WallPaperData.WallPagerRowsItemData;
import com.dornera.smalltoolbox.bean.WallPaperImageData.WallPagerHdRowsItemData;
import com.dornera.smalltoolbox.model.GroupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.adapter.FileListAdapter;
import app.model.PackageItem;
import app.model.SelectableItem;
import app.util2.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own activity, parent and an
     * empty `reports` list.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final FrameLayout parent = new FrameLayout(activity);
    private final List<String> reports = new ArrayList<>();

    @Test
    public void formatSizeStepsBy1024() {
        // Values below 1024 stay in bytes. Each step divides by 1024 and keeps two decimals: 3L <<
        // 19 = 1572864 = 1.5 * 1048576 gives 1.50 MB. 1L << 51 = 2048 * 2^40 gives 2048.00 TB,
        // because TB is the largest unit.
        assertEquals("1023 B", SettingsHelper.formatSize(1023));
        assertEquals("1.00 KB", SettingsHelper.formatSize(1024));
        assertEquals("1.50 MB", SettingsHelper.formatSize(3L << 19));
        assertEquals("2048.00 TB", SettingsHelper.formatSize(1L << 51));
    }

    @Test
    public void fileListRowStyleFollowsUidAndChecksAreReported() {
        ColorDrawable appIcon = new ColorDrawable(Color.RED);
        List<PackageItem> children = new ArrayList<>();
        // Four children with uid 0 to 3, each of size 2048; the last argument is true only for uid
        // 0, which starts checked.
        for (int uid = 0; uid < 4; uid++) {
            children.add(new PackageItem("p" + uid, "item" + uid, appIcon, 2048, uid, "/data/p" + uid, uid == 0));
        }
        FileListAdapter adapter = new FileListAdapter(activity, Collections.singletonList(
                new GroupItem("缓存", 8192, true, children)), new FileListAdapter.FileSelectionListener() {
            public void setChildChecked(int groupPos, int childPos, boolean checked) {
                reports.add("child " + groupPos + "," + childPos + " " + checked);
            }

            public void setGroupChecked(int groupPos, boolean checked) {
                reports.add("group " + groupPos + " " + checked);
            }

            public void onGroupClick(int groupPos) {
                reports.add("open " + groupPos);
            }
        });

        // The group size 8192 is formatted by `formatSize` as 8.00 KB.
        View header = adapter.getGroupView(0, false, null, parent);
        assertEquals("8.00 KB", ((TextView) header.findViewById(R.id.tvHeaderSize)).getText().toString());
        // The group starts checked, so tapping its box reports `group 0 false`; tapping the header
        // itself reports `open 0`.
        header.findViewById(R.id.ckHeader).performClick();
        header.performClick();

        // Expected file icon for each uid; the slot for uid 1 is 0 because that row shows the app
        // icon instead.
        int[] fileIcons = {R.drawable.e_useless, 0, R.drawable.e_download_file, R.drawable.e_large_file};
        for (int uid = 0; uid < 4; uid++) {
            View row = adapter.getChildView(0, uid, uid == 3, null, parent);
            // Only uid 1 hides the checkbox and the file icon.
            int shown = uid == 1 ? View.GONE : View.VISIBLE;
            assertEquals(shown, row.findViewById(R.id.ckItem).getVisibility());
            assertEquals(shown, row.findViewById(R.id.viewIconFile).getVisibility());
            if (uid == 1) {
                assertSame(appIcon, ((ImageView) row.findViewById(R.id.imgIconApp)).getDrawable());
            } else {
                assertEquals(fileIcons[uid], shadowOf(((ImageView) row.findViewById(R.id.imgFileApk)).getDrawable()).getCreatedFromResId());
            }
            // Each tap reports the new state: uid 0 goes from checked to `false`, and the others
            // go to `true`.
            assertEquals(uid == 0, ((CheckBox) row.findViewById(R.id.ckItem)).isChecked());
            row.findViewById(R.id.ckItem).performClick();
        }
        assertEquals(Arrays.asList("group 0 false", "open 0", "child 0,0 false", "child 0,1 true",
                "child 0,2 true", "child 0,3 true"), reports);
    }

    @Test
    public void whiteListReportsTheStateBeforeTheTap() {
        List<SelectableItem> items = Arrays.asList(new SelectableItem("a", "A", null, false),
                new SelectableItem("b", "B", null, true));
        WhiteListAddAdapter adapter = new WhiteListAddAdapter(items, (checked, position) -> reports.add(position + " " + checked));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("B", ((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString());
        holder.itemView.findViewById(R.id.checkboxAddItem).performClick();
        // Item B was bound as checked, and the tap reports `true`, which is the state before the
        // tap.
        assertEquals(Collections.singletonList("1 true"), reports);
    }

    /** Binds row 1 (12345 plays), then taps its tile. */
    private void bindAndTap(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        // 12345 plays are shown shortened as 1.2w rather than as the raw count.
        assertEquals("1.2w", ((TextView) holder.itemView.findViewById(R.id.tv_num)).getText().toString());
        // The tap must report position 1, the bound row, to whatever listener the adapter holds.
        holder.itemView.findViewById(R.id.iv_page).performClick();
    }

    @Test
    public void wallpaperAdaptersBindPlayCountAndReportClickPosition() {
        // Each list has two rows with counts 5 and 12345; `bindAndTap` uses row 1.
        List<WallPagerRowsItemData> rows = Arrays.asList(new WallPagerRowsItemData(1, null, 5), new WallPagerRowsItemData(2, null, 12345));
        List<WallPagerHdRowsItemData> hdRows = Arrays.asList(new WallPagerHdRowsItemData(null, 5), new WallPagerHdRowsItemData(null, 12345));

        RecyclerViewAdapter covers = new RecyclerViewAdapter(activity, rows);
        // The cover adapter also has a to-top callback; nothing here triggers it, so no `top`
        // entry may appear.
        covers.setOnItemClick(new RecyclerViewAdapter.OnItemAndTopClickListener() {
            public void onItemClick(int position) {
                reports.add("cover " + position);
            }

            public void onToTopClick(int position) {
                reports.add("top " + position);
            }
        });
        bindAndTap(covers);
        CoupleRecyclerViewAdapter coupleCovers = new CoupleRecyclerViewAdapter(activity, rows);
        coupleCovers.setOnItemClick(position -> reports.add("couple cover " + position));
        bindAndTap(coupleCovers);
        RecyclerViewImageAdapter images = new RecyclerViewImageAdapter(activity, hdRows);
        images.setOnItemClick(position -> reports.add("image " + position));
        bindAndTap(images);
        CoupleRecyViewImageAdapter coupleImages = new CoupleRecyViewImageAdapter(activity, hdRows);
        coupleImages.setOnItemClick(position -> reports.add("couple image " + position));
        bindAndTap(coupleImages);

        // Each of the four adapters reports position 1 exactly once, in the order they were
        // tapped.
        assertEquals(Arrays.asList("cover 1", "couple cover 1", "image 1", "couple image 1"), reports);
    }
}
