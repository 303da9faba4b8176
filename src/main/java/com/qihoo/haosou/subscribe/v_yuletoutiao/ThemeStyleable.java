package com.qihoo.haosou.subscribe.v_yuletoutiao;

/**
 * The theme's attribute set, read by position (see the nightTheme styleable).
 */
public final class ThemeStyleable {
    public static final int[] nightTheme = R.styleable.nightTheme;
}
