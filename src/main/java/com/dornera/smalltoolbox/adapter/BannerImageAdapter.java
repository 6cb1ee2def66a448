/*
 * Adapts the banner library's image adapter to BannerBean, loading each slide's image URL into its
 * holder with Glide.
 */
package com.dornera.smalltoolbox.adapter;

import com.bumptech.glide.Glide;
import com.dornera.smalltoolbox.bean.banner.BannerBean;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages showing each BannerBean's image.
 */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<BannerBean> {
    public BannerImageAdapter(List<BannerBean> banners) {
        super(banners);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean banner, int position, int size) {
        // A Glide load bound to the view replaces any earlier load into a reused holder.
        Glide.with(holder.imageView).load(banner.imageUrl).into(holder.imageView);
    }
}
