/*
 * Fills a grid with wallpaper image tiles. Each tile shows a picture loaded by Glide from the
 * entry's image URL, centre-cropped with rounded corners over a rotating placeholder, plus a play
 * count formatted by CountFormatter. The adapter holds two pieces of state that RecyclerView reads
 * while it sizes, creates and binds tiles: the entry list and one click callback. Callers pass an
 * Activity and the first list to the constructor and swap lists later with setNotify. They must
 * register OnCoupleImageClickListener through setOnItemClick before any tile is tapped, since each
 * tap passes its position to it.
 */
package com.dornera.smalltoolbox.adapter.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.bean.WallPaperImageData;

import java.util.List;

import app.common.CountFormatter;

public class CoupleRecyViewImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    /**
     * Drives every Glide load in onBindViewHolder.
     */
    private final Context context;
    /**
     * Indexed directly by adapter position, so its size is the tile count; replaced wholesale by
     * setNotify.
     */
    private List<WallPaperImageData.WallPagerHdRowsItemData> list;
    private LayoutInflater layoutInflater;
    /**
     * Chosen by position modulo 3: position 4 gives 4 % 3 = 1 and shows bg_2 until the image
     * arrives.
     */
    private int[] bg = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};
    /**
     * The same object as context, cast once so binding can check whether the Activity is finishing
     * or destroyed.
     */
    private Activity mActivity;
    /**
     * Null until setOnItemClick runs, and read on every tap.
     */
    private OnCoupleImageClickListener callback;

    /**
     * context must be an Activity, because the cast on the last line throws ClassCastException
     * otherwise.
     */
    public CoupleRecyViewImageAdapter(Context context, List<WallPaperImageData.WallPagerHdRowsItemData> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        mActivity = (Activity) context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets MENU_ITEM_VIEW_TYPE, so onCreateViewHolder always returns a
        // MyViewHolder and the cast in onBindViewHolder holds.
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case BANNER_AD_VIEW_TYPE:
                if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    ViewGroup vg = (ViewGroup) ((AdViewHolder) holder).itemView;
                    if (vg.getChildCount() > 0){
                        vg.removeAllViews();
                    }
                }
                break;
            case MENU_ITEM_VIEW_TYPE:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // Glide refuses to start a load for a destroyed Activity, so the load is skipped
                // once the Activity is finishing or destroyed; the count below is still set.
                if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    // CenterCrop runs before RoundedCorners(8), so the 8-pixel rounding is cut
                    // into the already cropped bitmap rather than lost to the crop.
                    Glide.with(context).load(list.get(position).getImageUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8))).placeholder(bg[position % 3]).into(myViewHolder.ivPage);
                }
                // Set on every bind so a recycled holder does not keep an earlier tile's count.
                myViewHolder.tvPlayNum.setText(CountFormatter.format(list.get(position).getPlayNum()));
                // The listener captures this bind's position and reads callback only when tapped.
                myViewHolder.ivPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View includeGridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_couple_layout, parent, false);
                return new MyViewHolder(includeGridView);
            case BANNER_AD_VIEW_TYPE:
            default:
                View bannerAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_container_layout, parent, false);
                return new AdViewHolder(bannerAdView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNotify(List<WallPaperImageData.WallPagerHdRowsItemData> loadList) {
        // Keeps the caller's list by reference; notifyDataSetChanged then rebinds every tile,
        // because no per-item diff is worked out.
        this.list = loadList;
        notifyDataSetChanged();
    }

    //声明接口
    public interface OnCoupleImageClickListener {
        /**
         * Receives the position the tapped tile was bound at.
         */
        void onItemClick(int position);//回调函数
    }

    //写一个公共的方法
    public void setOnItemClick(OnCoupleImageClickListener callback) {
        // Replaces any earlier callback; only one listener is held at a time.
        this.callback = callback;
    }

    public void setNativeDestroy() {
    }

    /**
     * Static, so it holds no reference to the adapter; it looks up its child views once, and each
     * bind reuses them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPage;
        private TextView tvPlayNum;
        private RelativeLayout reWallpaper;

        public MyViewHolder(@NonNull View view) {
            super(view);
            ivPage = view.findViewById(R.id.iv_page);
            tvPlayNum = view.findViewById(R.id.tv_num);
            reWallpaper = view.findViewById(R.id.re_wallpaper);
        }
    }
}
