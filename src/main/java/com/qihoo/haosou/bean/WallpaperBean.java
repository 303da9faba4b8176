package com.qihoo.haosou.bean;

import java.util.List;

/**
 * The wallpapers handed to WallpaperDetailsActivity as JSON: the list and the index shown first.
 */
public class WallpaperBean {
    private String index;
    private List<WallpaperItem> list;

    public String getIndex() {
        return index;
    }

    public List<WallpaperItem> getList() {
        return list;
    }

    public static class WallpaperItem {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
