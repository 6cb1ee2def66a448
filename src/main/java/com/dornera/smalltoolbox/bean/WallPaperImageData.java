/*
 * Container type for the HD image wallpaper rows; only the nested row class carries data.
 */
package com.dornera.smalltoolbox.bean;

/**
 * Image wallpaper list data; each row is one HD image.
 */
public class WallPaperImageData {

    /**
     * One row: the image URL and a play count, set once in the constructor.
     */
    public static class WallPagerHdRowsItemData {
        private String imageUrl;
        private int playNum;

        public WallPagerHdRowsItemData(String imageUrl, int playNum) {
            this.imageUrl = imageUrl;
            this.playNum = playNum;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getPlayNum() {
            return playNum;
        }
    }
}
