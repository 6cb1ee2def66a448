/*
 * Drives the tool screens through PickToolActivity. pick opens a tool by its name, checks the MIME
 * type of the file request the tool starts, and answers that request with a content URI whose
 * stream the test provides. Results are read from the pick_result container, or from the activity
 * the tool starts next. The tests cover the APK installer on the build's own resources APK, the
 * GIF splitter, the frosted-glass blur, and the app manager listing packages installed in
 * Robolectric's package manager.
 */
package com.dornera.smalltoolbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.smalltoolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HexFormat;

/** The tool screens itemOnClick opens, each on input made here. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /** 1x1 GIF, colours red and blue, a red frame then a blue one. */
    private static final String TWO_FRAME_GIF = "474946383961010001008000" + "00ff00000000ff"
            + "21f904000a0000002c0000000001000100000202440100"
            + "21f904000a0000002c00000000010001000002024c01003b";

    /** Opens the pick tool, answers its file request with the stream, returns the activity. */
    private static PickToolActivity pick(String tool, String type, InputStream content) {
        // The tool is chosen by its EXTRA_TOOL name; setup runs the activity through resume, where
        // it starts its file request.
        PickToolActivity pick = Robolectric.buildActivity(PickToolActivity.class,
                new Intent().putExtra(PickToolActivity.EXTRA_TOOL, tool)).setup().get();
        // This expects the tool's file request to be the next activity it started for a result.
        Intent request = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(type, request.getType());
        // A media id as the last path segment, as the downloads and media providers give.
        Uri uri = Uri.parse("content://media/external/downloads/12");
        // Registered before the result is delivered, because the tool opens the stream when it
        // receives the URI.
        shadowOf(pick.getContentResolver()).registerInputStream(uri, content);
        shadowOf(pick).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        return pick;
    }

    private static Bitmap result(PickToolActivity pick, int index) {
        ViewGroup results = pick.findViewById(R.id.pick_result);
        // Each child of pick_result is an ImageView holding one result bitmap, in result order.
        return ((BitmapDrawable) ((ImageView) results.getChildAt(index)).getDrawable()).getBitmap();
    }

    @Test
    public void installerShowsThePickedApksNameAndVersionAndKeepsItsCopiesWhole() throws Exception {
        // The build's own resources APK: this app's manifest and label.
        PickToolActivity pick = pick("apk.1安装器", "application/vnd.android.package-archive",
                new FileInputStream("target/resources.ap_"));
        // The installer is built from the intent the pick tool started next.
        InstallerActivity installer = Robolectric.buildActivity(InstallerActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        // The name and version come from the manifest of the picked APK.
        assertEquals("Small Toolbox", ((TextView) installer.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本：1.0", ((TextView) installer.findViewById(R.id.tv_app_version)).getText().toString());

        // bt_down starts a view intent for the APK, with the package-archive type and a URI under
        // the app's FileProvider authority.
        installer.findViewById(R.id.bt_down).performClick();
        Intent view = shadowOf(installer).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals(installer.getString(R.string.file_provider_authority), view.getData().getAuthority());

        // The share copy of the cached copy, which already lies in the share directory, is a file
        // of its own: a device empties the file it opens for writing.
        File cached = new File(installer.getExternalFilesDir("") + installer.apkUri.getPath());
        File share = new File(installer.copyDocumentToShare(installer.apkUri).getPath());
        assertNotEquals(cached, share);
        // Equal lengths show that the share copy kept every byte of the cached copy.
        assertEquals(cached.length(), share.length());

        Uri unreadable = Uri.parse("content://downloads/unreadable.apk");
        // A stream that throws on its first read makes parsing fail, so the version field shows
        // the error text instead.
        shadowOf(installer.getContentResolver()).registerInputStream(unreadable, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        installer.showPendingApkInfo(unreadable);
        assertEquals("解析包出问题", ((TextView) installer.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void gifSplitterShowsEachFrame() {
        // HexFormat turns the hex string into the GIF bytes.
        PickToolActivity pick = pick("GIF图片分解", "image/gif", new ByteArrayInputStream(HexFormat.of().parseHex(TWO_FRAME_GIF)));
        // One image per frame, in frame order.
        assertEquals(2, ((ViewGroup) pick.findViewById(R.id.pick_result)).getChildCount());
        assertEquals(Color.RED, result(pick, 0).getPixel(0, 0));
        assertEquals(Color.BLUE, result(pick, 1).getPixel(0, 0));
    }

    @Test
    public void frostedGlassToolBlursThePicture() {
        // A 40x40 picture, black in columns 0 to 19 and white in columns 20 to 39. The centre
        // pixel (20, 20) of a same-sized result lies on the boundary, so after blurring it must be
        // neither pure black nor pure white.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 40; y++) picture.setPixel(x, y, Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);

        // This tool asks for any image type, so the PNG is accepted.
        Bitmap blurred = result(pick("毛玻璃图片生成", "image/*", new ByteArrayInputStream(png.toByteArray())), 0);
        int edge = blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2);
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
    }

    @Test
    public void appManagerListsAppsTapOpensDetailsButtonUninstalls() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The label is the package name after its 12-character prefix "com.example.", so "notes"
        // and "maps" are the names expected in the list.
        for (String pkg : new String[]{"com.example.notes", "com.example.maps"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
            info.applicationInfo.sourceDir = "target/resources.ap_";
            pm.installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            // Each package gets a main activity with a MAIN/LAUNCHER filter, so a query for
            // launcher activities finds it.
            pm.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, launcher);
        }
        AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        ExpandableListView list = activity.findViewById(R.id.app_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The list fills off the main thread; the loop waits up to about 5 s (500 passes of 10 ms)
        // for the first group to appear.
        for (int i = 0; i < 500 && adapter.getGroupCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder names = new StringBuilder();
        // Builds each child row of group 0 through the adapter and joins the names with ';'.
        for (int c = 0; c < adapter.getChildrenCount(0); c++) {
            View row = adapter.getChildView(0, c, false, null, list);
            names.append(((TextView) row.findViewById(R.id.tvName)).getText()).append(';');
        }
        // The joined names are used as the failure message.
        assertTrue(names.toString(), names.toString().contains("notes;"));
        assertTrue(names.toString(), names.toString().contains("maps;"));

        View row = adapter.getChildView(0, 0, false, null, list);
        // Tapping a row opens the system's app-details settings, and its uninstall button starts
        // ACTION_DELETE.
        row.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        row.findViewById(R.id.btnUninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
    }
}
