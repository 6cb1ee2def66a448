/*
 * Shows groups of PackageItem entries in an animated expandable list. Each group header has a
 * name, a formatted size and a checkbox, and each child row has a label, a size, an icon chosen by
 * its uid, and usually a checkbox. Header clicks and all checkbox clicks go to
 * FileSelectionListener with the positions of the row. The listener is expected to update the
 * GroupItem and PackageItem state, and the next bind reads that state back into the views.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.model.GroupItem;
import com.dornera.smalltoolbox.view.AnimatedExpandableListView;

import java.util.List;

import app.model.PackageItem;
import app.util2.SettingsHelper;

public class FileListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    public LayoutInflater inflater;
    public Context context;
    public FileSelectionListener listener;
    /**
     * Backing data for every count, getter and bind. Positions sent to the listener index into
     * this list.
     */
    public List<GroupItem> items;

    public FileListAdapter(Context context, List<GroupItem> items, FileSelectionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface FileSelectionListener {
        void setChildChecked(int groupPos, int childPos, boolean checked);
        void setGroupChecked(int groupPos, boolean checked);
        void onGroupClick(int groupPos);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return items.get(groupPosition).getChildren().size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public PackageItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child index is returned, so children at the same index in different groups
        // share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are declared stable even though they are positions, so the list view treats the same
        // position as the same item across data changes.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A header view is inflated once and recycled through the FileGroupViewHolder kept in its
        // tag.
        FileGroupViewHolder holder;
        GroupItem group = getGroup(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_header, parent,false);
            holder = new FileGroupViewHolder();
            holder.sizeView = convertView.findViewById(R.id.tvHeaderSize);
            holder.nameView = convertView.findViewById(R.id.item_header_name);
            holder.checkBox = convertView.findViewById(R.id.ckHeader);
            convertView.setTag(holder);
        } else {
            holder = (FileGroupViewHolder) convertView.getTag();
        }

        // Listeners are rebound on every call so recycled headers use the current position
        convertView.setOnClickListener(v -> {
            listener.onGroupClick(groupPosition);
        });

        // By the time a click listener runs, the CheckBox has already toggled itself, so
        // isChecked() gives the listener the new value.
        holder.checkBox.setOnClickListener(v ->
                listener.setGroupChecked(groupPosition, holder.checkBox.isChecked()));

        holder.nameView.setText(group.getName());
        holder.sizeView.setText(SettingsHelper.formatSize(group.getSize()));
        // The checked state comes from the model on every bind, so a recycled header does not keep
        // the previous group's tick.
        holder.checkBox.setChecked(group.isChecked());

        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A child view is inflated once and recycled through the FileChildViewHolder kept in its
        // tag.
        FileChildViewHolder holder;
        PackageItem child = getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, parent,false);
            holder = new FileChildViewHolder();
            holder.nameView = convertView.findViewById(R.id.tvName);
            holder.nameView.setSelected(true);
            holder.sizeView = convertView.findViewById(R.id.tvSize);
            holder.iconView = convertView.findViewById(R.id.imgIconApp);
            holder.iconContainer = convertView.findViewById(R.id.viewIconFile);
            holder.apkIcon = convertView.findViewById(R.id.imgFileApk);
            holder.checkBox = convertView.findViewById(R.id.ckItem);
            convertView.setTag(holder);
        } else {
            holder = (FileChildViewHolder) convertView.getTag();
        }

        holder.nameView.setText(child.getLabel());
        holder.sizeView.setText(SettingsHelper.formatSize(child.getSize()));
        // The child checkbox is set from the item's isSystem() value.
        holder.checkBox.setChecked(child.isSystem());

        // Replaced on every bind so a recycled row reports the positions it currently shows. It
        // reads the box state after the click has toggled it.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setChildChecked(groupPosition, childPosition, holder.checkBox.isChecked());
            }
        });

        // The uid picks the icon. When uid is 1, the row shows the item's own icon and hides the
        // checkbox. When uid is 0, 2 or 3, the row shows a fixed drawable in the icon container
        // and shows the checkbox. Any other uid leaves the visibilities and images left over from
        // the view's earlier use.
        if (child.getUid() == 0) {
            holder.iconContainer.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.apkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.e_useless));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else if (child.getUid() == 1) {
            holder.iconContainer.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(child.getIcon());
            holder.checkBox.setVisibility(View.GONE);
        } else if (child.getUid() == 2) {
            holder.iconContainer.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.apkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.e_download_file));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else if (child.getUid() == 3) {
            holder.iconContainer.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.apkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.e_large_file));
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class FileGroupViewHolder {
        public TextView nameView, sizeView;
        public CheckBox checkBox;
    }

    public static class FileChildViewHolder {
        public TextView nameView, sizeView;
        public ImageView iconView;
        public ImageView apkIcon;
        public CheckBox checkBox;
        public RelativeLayout iconContainer;
    }
}
