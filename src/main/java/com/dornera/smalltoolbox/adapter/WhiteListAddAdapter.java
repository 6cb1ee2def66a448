/*
 * Shows a checkable list of SelectableItem rows, each with a title, an icon and a CheckBox that
 * mirrors the item's checked flag. RecyclerView builds and binds the rows from mWhitelists, which
 * the adapter shares with its caller. A tap changes no SelectableItem. The adapter only reports
 * the tap and the row's position to the OnHandleItemClickListener given at construction, so
 * keeping each item's flag in step is the caller's job.
 */
package com.dornera.smalltoolbox.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.smalltoolbox.R;

import java.util.List;

import app.model.SelectableItem;

/**
 * Description:  白名单添加列表的展示
 */
public class WhiteListAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; its size is the row count, and caller edits show once the
     * adapter is notified.
     */
    public List<SelectableItem> mWhitelists;
    /**
     * Read on every checkbox tap, so it must be non-null before any row is tapped.
     */
    public OnHandleItemClickListener mOnHandleItemClickListener;

    public WhiteListAddAdapter(List<SelectableItem> whitelists, OnHandleItemClickListener onHandleItemClickListener) {
        mWhitelists = whitelists;
        mOnHandleItemClickListener = onHandleItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mWhitelists.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is reused only for that same
        // position; row 5 gets type 5 and never rebinds into row 6.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder builds only WhiteListViewHolder, so this check always passes here.
        if (holder instanceof WhiteListViewHolder) {
            final SelectableItem itemInfo = mWhitelists.get(position);
            final WhiteListViewHolder viewHolder = (WhiteListViewHolder) holder;
            viewHolder.tvName.setText(itemInfo.getTitle());
            viewHolder.ivIcon.setImageDrawable(itemInfo.getIcon());
            // setChecked does not fire the OnClickListener, so restoring state on bind reports
            // nothing.
            viewHolder.checkBox.setChecked(itemInfo.isChecked());
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CompoundButton toggles before calling click listeners, so the negation
                    // passes the state before the tap: tapping an unchecked box reports false.
                    mOnHandleItemClickListener.onHandleItemClick(!viewHolder.checkBox.isChecked(), position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; attachToRoot is false because RecyclerView adds the row itself.
        return new WhiteListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whitelist_add, parent, false));
    }

    public class WhiteListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivIcon;
        public CheckBox checkBox;

        public WhiteListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.checkBox = itemView.findViewById(R.id.checkboxAddItem);
            this.ivIcon = itemView.findViewById(R.id.imgIconApp);
        }
    }

    /**
     * isChecked carries the state before the tap; position is the row index captured at bind time.
     */
    public interface OnHandleItemClickListener {
        void onHandleItemClick(boolean isChecked, int position);
    }
}
