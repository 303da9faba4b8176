/*
 * Exposes color resource identifiers as public int constants that callers read directly. Because
 * each is a compile-time constant, the compiler copies its value into every class that uses it.
 */
package com.qihoo.resources;

/**
 * color资源.
 */
public final class ColorRes {
    /**
     * Every value here shares the 0x7F07 high half. Changing one means recompiling all users,
     * since their bytecode keeps the old number.
     */
    public static final int black = 0x7F07000D;
    public static final int white = 0x7F070011;
    public static final int gray_2 = 0x7F070063;
    public static final int green = 0x7F070022;
    public static final int red = 0x7F07001B;
    public static final int gray_1 = 0x7F070064;

    public static final int dark_slate_gray = 0x7F070062;
    public static final int list_item_select_color = 0x7F070061;
    public static final int normal_gray_color = 0x7F070068;
    public static final int player_background_color = 0x7F07006A;
    public static final int player_bottom_line = 0x7F070065;
    public static final int popupwindow_bg_color = 0x7F070066;
    public static final int popupwindow_pressed_bg_color = 0x7F070067;
    public static final int title_select_color = 0x7F070060;
    public static final int text_color_pressed = 0x7F07005F;
    public static final int video_source_color = 0x7F07006D;
    public static final int player_panel_background_color = 0x7F07006B;
    public static final int color_play_loading_text = 0x7F07006C;
    public static final int item_title_color = 0x7F07006E;
    public static final int translucent_black_color = 0x7F070069;
    public static final int source_checked_color = 0x7F07006F;
}
