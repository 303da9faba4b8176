package com.qihoo.haosou.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The app's net config (Gson): the search-result patterns per search type, the pages that get the
 * user parameters, the image-block white list, the video sites and the night-mode script.
 */
public class MsoConfig {
    private searchpattern search_reault_pattern;
    private InjectJs indectjs;
    private String[] image_block_white_list;
    private VideoWebsite[] video_websites;
    private String[] ignore_hit_website_list;
    private String night_mode;

    public searchpattern getSearch_reault_pattern() {
        return search_reault_pattern;
    }

    public InjectJs getIndectjs() {
        return indectjs;
    }

    public String[] getImage_block_white_list() {
        return image_block_white_list;
    }

    public VideoWebsite[] getVideo_websites() {
        return video_websites;
    }

    public String[] getIgnore_hit_website_list() {
        return ignore_hit_website_list;
    }

    public String getNight_mode() {
        return night_mode;
    }

    /** One pattern set per search type; SearchType.loadPatterns calls get + the type's key. */
    public static class searchpattern {
        private pattern WebPage, News, App, Movie, Image, Theme, Wallpaper, Music, Map, Ask, Others, Website;

        public pattern getWebPage() { return WebPage; }
        public pattern getNews() { return News; }
        public pattern getApp() { return App; }
        public pattern getMovie() { return Movie; }
        public pattern getImage() { return Image; }
        public pattern getTheme() { return Theme; }
        public pattern getWallpaper() { return Wallpaper; }
        public pattern getMusic() { return Music; }
        public pattern getMap() { return Map; }
        public pattern getAsk() { return Ask; }
        public pattern getOthers() { return Others; }
        public pattern getWebsite() { return Website; }

        /** The URL regexes of one search type and the name of its query parameter. */
        public static class pattern {
            private List<String> pattern;
            private String query;
            private transient List<Pattern> patternCompiled = new ArrayList<Pattern>();

            public List<String> getPattern() {
                return pattern;
            }

            public List<Pattern> getPatternCompiled() {
                return patternCompiled;
            }

            public String getQuery() {
                return query;
            }
        }
    }

    /** The pages (URL regexes) whose address gets the user parameters. */
    public static class InjectJs {
        private String[] white_list;
        private transient List<Pattern> whitePatterns;

        public void buildPatterns() {
            List<Pattern> patterns = new ArrayList<Pattern>();
            if (white_list != null) {
                for (String regex : white_list) {
                    patterns.add(Pattern.compile(regex));
                }
            }
            whitePatterns = patterns;
        }

        public boolean isUrlInWhiteList(String url) {
            if (whitePatterns != null && url != null) {
                for (Pattern p : whitePatterns) {
                    if (p.matcher(url).matches()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** A video site: its page URL regex, its name for the player SDK, whether the SDK must pre-crack it. */
    public static class VideoWebsite {
        private String pattern;
        private String website;
        private boolean need_pre_crack;

        public String getPattern() {
            return pattern;
        }

        public String getWebsite() {
            return website;
        }

        public boolean isNeedPreCrack() {
            return need_pre_crack;
        }
    }
}
