package com.qihoo.haosou.json;

/** The home card config (Gson): the default card list and the banner card. */
public class HomeCardConf {
    private String defaultCard;
    private BannerCard banner;

    public String getDefaultCard() {
        return defaultCard;
    }

    public BannerCard getBanner() {
        return banner;
    }

    public static class BannerCard {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
