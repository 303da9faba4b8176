package com.qihoo.haosou.msearchpublic.global;

/** Process-wide values: the search page the quick-search screen opens, and when the push service started. */
public class GlobalState {
    public static final String SEARCH_HOST = "http://m.search.example";
    /** The encoded query, then the src tag. */
    public static final String SEARCH_PATH_FORMAT = "/s?q=%s&src=%s";

    /** Seconds since the epoch when PushService was created. */
    public static int serviceStartTime;
}
