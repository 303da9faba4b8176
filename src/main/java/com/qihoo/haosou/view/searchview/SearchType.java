/*
 * Classifies URLs into search verticals. Each constant carries a key, a display label and a
 * searchable flag. loadPatterns fills a per-constant pattern object from the config by reflection.
 * After that, detect walks the constants in declaration order and returns the first whose compiled
 * regexes fully match the URL, and extractQuery pulls the configured query parameter out of it;
 * queryOf chains the two. Until loadPatterns has run, every pattern is null, so detect gives
 * Others, matches gives false and extractQuery gives an empty string.
 */
package com.qihoo.haosou.view.searchview;

import android.text.TextUtils;

import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public enum SearchType {
    WebPage("WebPage", "网页", true, false),
    News("News", "新闻", true, false),
    App("App", "应用", true, false),
    Movie("Movie", "视频", true, false),
    Image("Image", "图片", true, false),
    Theme("Theme", "主题", true, false),
    Wallpaper("Wallpaper", "壁纸", true, false),
    Music("Music", "音乐", true, false),
    Map("Map", "地图", true, false),
    Ask("Ask", "问答", true, false),
    Game("Game", "游戏", true, true),
    Tickets("Train", "网页", true, true),
    Others("Others", "其他", false, false),
    Website("Website", "网址", false, false),
    ;

    private String searchLabel;
    private String searchKey;
    private boolean searchable;
    private boolean isPatterned;
    /**
     * Null until loadPatterns finds a config entry for this constant; while null, matches is false
     * and extractQuery returns an empty string.
     */
    private MsoConfig.searchpattern.pattern pattern;

    SearchType(String key, String label, boolean searchable, boolean isPatterned) {
        this.searchKey = key;
        this.searchLabel = label;
        this.searchable = searchable;
        this.isPatterned = isPatterned;
    }

    public String getKey() {
        return searchKey;
    }

    public String getLabel() {
        return searchLabel;
    }

    public boolean isSearchable() {
        return searchable;
    }

    /**
     * Compares against the key, not the constant name, and ignores case, so "train" yields
     * Tickets. A null or unknown key falls through to Others.
     */
    public static SearchType fromKey(String key) {
        for (SearchType type : values()) {
            if (type.searchKey.equalsIgnoreCase(key))
                return type;
        }

        return Others;
    }

    /**
     * Game (ordinal 10) maps to App and Tickets (ordinal 11) maps to WebPage before the general
     * scan. Any index outside 0 to 13 returns null, so callers must handle that.
     */
    public static SearchType fromIndex(int index) {
        if (index == Game.ordinal())
            return App;;

        if (index == Tickets.ordinal())
            return WebPage;

        for (SearchType type : values()) {
            if (type.ordinal() == index)
                return type;
        }

        return null;
    }

    /**
     * Rebuilds every constant's pattern. Each one is cleared first, so a type whose getter is
     * missing or returns null ends with no pattern. The getter name is "get" plus the key, so
     * WebPage calls getWebPage. Game and Tickets are skipped, so they never match. A failure is
     * logged for that type and the loop goes on.
     */
    public static void loadPatterns(MsoConfig.searchpattern config) {
        if (config != null) {
            for (SearchType type : values()){
                type.pattern = null;
                String getterName = "get" + type.getKey();
                if (type != Game && type != Tickets) {
                    try {
                        Method getter = config.getClass().getMethod(getterName);
                        if (getter != null) {
                            MsoConfig.searchpattern.pattern pattern = (MsoConfig.searchpattern.pattern) getter.invoke(config);
                            if (pattern != null) {
                                type.pattern = pattern;
                                for (String p : type.pattern.getPattern()) {
                                    // The compiled regexes are appended to the config object's own
                                    // list, which is the list matches later reads.
                                    type.pattern.getPatternCompiled().add(Pattern.compile(p));
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil2.error(e);
                    }
                }
            }
        }
    }

    /**
     * 根据配置的搜索模式来确定链接的搜索类型，没有匹配时返回Others
     *
     * @param url
     * @return
     */
    public static SearchType detect(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();

            // Declaration order is priority: if the patterns of two types both match, the earlier
            // constant wins.
            for (SearchType type : values()) {
                if (type.matches(url)) {
                    return type;
                }
            }
        }

        return Others;
    }

    public boolean matches(String url) {
        if (this.pattern != null) {
            List<Pattern> patterns = this.pattern.getPatternCompiled();
            if (patterns != null) {
                for (Pattern p : patterns) {
                    if (p != null) {
                        // matches() requires the whole trimmed URL to fit the regex, not just a
                        // substring of it.
                        if (p.matcher(url).matches())
                            return true;
                    }
                }
            }
        }

        return false;
    }

    public String extractQuery(String url) {
        if (pattern == null)
            return "";

        String queryName = pattern.getQuery();
        if (!TextUtils.isEmpty(queryName)) {
            try {
                Map<String, String> maps = UrlParamUtil.parseParams(url);
                if (maps.containsKey(queryName)) {
                    String qValue = maps.get(queryName);
                    // 地图查询特殊处理
                    if (this == Map && !TextUtils.isEmpty(qValue)) {
                        // Map queries keep only the segment after the last pipe, so "a|b|c"
                        // becomes "c"; a value without a pipe is kept whole.
                        String[] sp = qValue.split("\\|");
                        if (sp.length > 1)
                            qValue = sp[sp.length - 1];
                    }

                    // A malformed percent escape makes decode throw IllegalArgumentException,
                    // which is logged and yields an empty string.
                    return URLDecoder.decode(qValue, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                LogUtil2.error(e);
            } catch (IllegalArgumentException e) {
                LogUtil2.error(e);
            }
        }

        return "";
    }

    public static String queryOf(String url) {
        SearchType t = SearchType.detect(url);
        if (t != SearchType.Others)
            return t.extractQuery(url);

        return "";
    }

    /**
     * Null or unrecognised short names give Others. The short names differ from the keys: for
     * example, "video" gives Movie and "quora" gives Ask.
     */
    public static SearchType fromShortName(String shortName) {
        if ("mso".equals(shortName))
            return WebPage;
        else if ("news".equals(shortName))
            return News;
        else if ("app".equals(shortName))
            return App;
        else if ("video".equals(shortName))
            return Movie;
        else if ("images".equals(shortName))
            return Image;
        else if ("theme".equals(shortName))
            return Theme;
        else if ("wallpaper".equals(shortName))
            return Wallpaper;
        else if ("music".equals(shortName))
            return Music;
        else if ("quora".equals(shortName))
            return Ask;
        else if ("map".equals(shortName))
            return Map;
        else
            return Others;
    }
}
