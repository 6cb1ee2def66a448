/*
 * A public field with no getter; BannerImageAdapter reads it directly.
 */
package com.dornera.smalltoolbox.bean.banner;

/**
 * One banner slide: the image it shows.
 */
public class BannerBean {
    public String imageUrl;
}
