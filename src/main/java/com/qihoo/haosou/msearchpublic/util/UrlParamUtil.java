package com.qihoo.haosou.msearchpublic.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** URL checks and query-parameter edits. Values are read as written, not decoded. */
public class UrlParamUtil {
    private static final Pattern WEB_URL = Pattern.compile("(?i)https?://\\S+");
    private static final Pattern VALID_URL = Pattern.compile("(?i)https?://[a-z0-9-]+(\\.[a-z0-9-]+)+(:\\d+)?([/?#]\\S*)?");

    /** Text that starts with http:// or https:// and has no blanks. */
    public static boolean isUrl(String text) {
        return text != null && WEB_URL.matcher(text.trim()).matches();
    }

    /** An http(s) URL whose host is a dotted name, with an optional port, path, query and fragment. */
    public static boolean isValidUrl(String url) {
        return url != null && VALID_URL.matcher(url.trim()).matches();
    }

    /** The path of the URL, without scheme, host, query or fragment ("" when there is none). */
    public static String getPath(String url) {
        String s = url.split("[?#]", 2)[0];
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            int slash = s.indexOf('/', scheme + 3);
            s = slash < 0 ? "" : s.substring(slash);
        }
        return s;
    }

    /** The query parameters of url; a name without '=' maps to "", and a repeated name keeps its last value. */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        String query = url.substring(q + 1).split("#", 2)[0];
        for (String pair : query.split("&")) {
            if (pair.length() > 0) {
                int eq = pair.indexOf('=');
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return params;
    }

    public static Map<String, String> parseUrlParams(String url) {
        return parseParams(url);
    }

    /** Appends name=value (value URL-encoded) to the query, before any fragment. */
    public static String addParam(String url, String name, String value) {
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        String sep = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + name + "=" + encode(value) + fragment;
    }

    /** Replaces the value of every name parameter in the query, or adds it when absent. */
    public static String setParam(String url, String name, String value) {
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        int q = base.indexOf('?');
        if (q < 0) {
            return addParam(url, name, value);
        }
        String[] pairs = base.substring(q + 1).split("&", -1);
        boolean found = false;
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].equals(name) || pairs[i].startsWith(name + "=")) {
                pairs[i] = name + "=" + encode(value);
                found = true;
            }
        }
        if (!found) {
            return addParam(url, name, value);
        }
        StringBuilder sb = new StringBuilder(base.substring(0, q + 1));
        for (int i = 0; i < pairs.length; i++) {
            sb.append(i == 0 ? "" : "&").append(pairs[i]);
        }
        return sb.append(fragment).toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
