/*
 * Container type for the video wallpaper rows; the outer class holds no fields of its own.
 */
package com.dornera.smalltoolbox.bean;

/**
 * Wallpaper list data; each row is one video wallpaper.
 */
public class WallPaperData {

    /**
     * One row: an id, the cover image URL and a play count, all fixed at construction.
     */
    public static class WallPagerRowsItemData {
        private int id;
        private String coverUrl;
        private int playNum;

        public WallPagerRowsItemData(int id, String coverUrl, int playNum) {
            this.id = id;
            this.coverUrl = coverUrl;
            this.playNum = playNum;
        }

        public int getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getPlayNum() {
            return playNum;
        }
    }
}
