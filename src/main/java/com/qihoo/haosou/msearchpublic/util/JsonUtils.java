package com.qihoo.haosou.msearchpublic.util;

import android.graphics.Color;

import org.json.JSONObject;

public class JsonUtils {
    /** A colour under key, as a number or as "#rrggbb"/"#aarrggbb"; def when missing or not a colour. */
    public static int optColor(JSONObject obj, String key, int def) {
        Object value = obj.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Color.parseColor(String.valueOf(value));
        } catch (RuntimeException e) {
            return def;
        }
    }
}
