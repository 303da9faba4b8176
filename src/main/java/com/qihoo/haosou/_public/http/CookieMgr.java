package com.qihoo.haosou._public.http;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.Collections;
import java.util.Map;

/** Cookies the app sets for the web pages it shows (android.webkit.CookieManager). */
public class CookieMgr {
    /** The search hosts whose pages follow the day/night theme. */
    private static final String[] SEARCH_HOSTS = { "search.example", "search-alt.example", "search-short.example" };

    /** Sets each name=value as a cookie for domain and its subdomains, on every path. */
    public static void setCookies(Context context, String domain, Map<String, String> cookies) {
        CookieManager manager = CookieManager.getInstance();
        for (Map.Entry<String, String> c : cookies.entrySet()) {
            manager.setCookie(domain, c.getKey() + "=" + c.getValue() + "; domain=" + domain + "; path=/");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            manager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }

    /** Tells the search pages the theme: mode is "day" or "night". */
    public static void setNightModeCookie(Context context, String mode) {
        for (String host : SEARCH_HOSTS) {
            setCookies(context, host, Collections.singletonMap("night_mode", mode));
        }
    }
}
