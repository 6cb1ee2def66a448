/*
 * Shows installed apps grouped into AppListHolder sections in an animated expandable list. Each
 * group is a header with its name and its getCurrent() value, and each child is an ApplicationInfo
 * row with its label, APK size and icon. Clicking a child row, or its uninstall button, builds a
 * "package:" URI from the child's packageName and passes it to the AppActionListener given at
 * construction. Callers replace the whole data set through updateGroups, which triggers a rebind
 * of the visible rows.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.view.AnimatedExpandableListView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import app.model.AppListHolder;

/**
 * Expandable list of app groups, each child an ApplicationInfo. Ids are the plain positions, so
 * they change whenever groups are reordered or replaced, and are not declared stable.
 */
public class AppListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Every count, getter and bind reads this list, and the positions sent to the listener index
     * into it.
     */
    public List<AppListHolder> groups;
    public LayoutInflater inflater;
    public AppActionListener listener;
    public PackageManager packageManager;
    /**
     * Two decimal places, used for both the MB and the KB form of a child's size.
     */
    public DecimalFormat sizeFormat = new DecimalFormat("0.00");
    public Context context;
    /**
     * The inflater and package manager are taken once from the context so every bind reuses them.
     * The context is kept to be handed back through onUninstall.
     */
    public AppListAdapter(Context context, List<AppListHolder> groups, AppActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.listener = listener;
        this.packageManager = context.getPackageManager();
        this.context = context;

    }
    /**
     * Both callbacks get a "package:" URI for the clicked child. onUninstall also gets the context
     * and the current group list, so the caller can act on both.
     */
    public interface AppActionListener {
        void onUninstall(Context context, List<AppListHolder> groups,int groupPosition, int childPosition, Uri uri);
        void onOpenDetails(int groupPosition, int childPosition, Uri uri);
    }

    /**
     * The child is looked up by position at click time, so if groups was replaced after the row
     * was bound, the positions refer to the new list.
     */
    private void requestUninstall(int groupPos, int childPos, View v) {
        Uri packageUri = Uri.parse("package:" + groups.get(groupPos).getApps().get(childPos).packageName);
        listener.onUninstall(context,groups,groupPos, childPos,packageUri);
    }

    /**
     * Same lookup as requestUninstall, but the URI goes to onOpenDetails without the context or
     * the list.
     */
    private void openAppDetails(int groupPos, int childPos,View v) {
        Uri packageUri = Uri.parse("package:" + groups.get(groupPos).getApps().get(childPos).packageName);
        listener.onOpenDetails(groupPos, childPos, packageUri);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getApps().size();
    }

    @Override
    public AppListHolder getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ApplicationInfo getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getApps().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is returned, so children at the same index in different groups
        // share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Stores the caller's list reference as it is, so later edits the caller makes to that list
     * show up on the next rebind.
     */
    public void updateGroups(List<AppListHolder> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    // -------- GROUP VIEW --------
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A header view is inflated once and then recycled. Its views are found through the
        // GroupViewHolder kept in its tag, which avoids repeated findViewById lookups.
        GroupViewHolder holder;
        AppListHolder group = getGroup(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_header_app_manager, parent,false);
            holder = new GroupViewHolder();
            holder.nameView = convertView.findViewById(R.id.tvNameHeaderAppManager);
            holder.sizeView = convertView.findViewById(R.id.tvHeaderSizeAppManager);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.nameView.setText(group.getName());
        // getCurrent() is shown as a plain number with no formatting.
        holder.sizeView.setText(String.valueOf(group.getCurrent()));
        return convertView;
    }

    // -------- CHILD VIEW --------
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        ApplicationInfo app = getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_app_manager, parent,false);
            holder = new ChildViewHolder();
            holder.nameView = convertView.findViewById(R.id.tvName);
            holder.nameView.setSelected(true);
            holder.sizeView = convertView.findViewById(R.id.tvSize);
            holder.iconView = convertView.findViewById(R.id.imgIconApp);
            holder.uninstallButton = convertView.findViewById(R.id.btnUninstall);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.nameView.setText(app.loadLabel(packageManager));
        // The size is the byte length of the file at sourceDir, converted to MB. File.length()
        // returns 0 when the file can't be read, which shows as 0.00KB.
        double size = new File(app.sourceDir).length() / 1024.0 / 1024.0;
        // Sizes under 1 MB switch to KB. For example, 524288 bytes is 0.5 MB and shows as
        // 512.00KB, while 3145728 bytes shows as 3.00MB.
        holder.sizeView.setText(size >= 1 ? sizeFormat.format(size) + "MB" : sizeFormat.format(size * 1024) + "KB");
        holder.iconView.setImageDrawable(app.loadIcon(packageManager));

        // Both listeners are replaced on every bind, so a recycled row acts on the positions it
        // now shows.
        holder.uninstallButton.setOnClickListener(view -> {
            requestUninstall(groupPosition, childPosition, view);
        });

        convertView.setOnClickListener(view -> {
            openAppDetails(groupPosition, childPosition, view);
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // -------- Holders --------
    public static class GroupViewHolder {
        public TextView nameView, sizeView;
    }

    public static class ChildViewHolder {
        public TextView nameView, uninstallButton, sizeView;
        public ImageView iconView;
    }
}
