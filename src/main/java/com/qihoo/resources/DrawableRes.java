/*
 * Lists drawable resource identifiers as int constants. They cover plain images, normal and
 * pressed states, selectors named after those states, a 32-frame loading sequence and a set of
 * named icons. Every value shares the 0x7F02 high half. As compile-time constants they can appear
 * in switch case labels and are inlined into each caller's bytecode.
 */
package com.qihoo.resources;

/**
 * drawable资源.
 */
public final class DrawableRes {
    /**
     * Values in this first block are scattered between 0x7F020001 and 0x7F020193, so a new
     * drawable's id cannot be inferred from its neighbours here.
     */
    public static final int m1905 = 0x7F02008F;
    public static final int taomi = 0x7F02017E;
    public static final int iqiyi = 0x7F020076;
    public static final int antholoy_background_selector = 0x7F020001;
    public static final int sohu = 0x7F020148;
    public static final int kumi = 0x7F020079;
    public static final int letv = 0x7F02007B;
    public static final int costum_progress_bar = 0x7F020026;
    /**
     * selected takes 0x7F020122, the value right after seekbar_thumb_selector further down, so a
     * field's place in the file says nothing about its value.
     */
    public static final int selected = 0x7F020122;
    public static final int loading = 0x7F020083;
    public static final int pptv = 0x7F0200EF;
    public static final int tudou = 0x7F020186;
    public static final int light = 0x7F02007C;
    public static final int icon_56 = 0x7F020075;
    public static final int tencent = 0x7F02017F;
    public static final int other = 0x7F0200B7;
    /**
     * nonmute is 0x7F0200B2, while mute is 0x7F0200A9, the value directly below mute_normal and
     * mute_pressed, which are declared later.
     */
    public static final int nonmute = 0x7F0200B2;
    public static final int text_hightlighted_color_selector = 0x7F020180;
    public static final int mute = 0x7F0200A9;
    public static final int cntv = 0x7F020025;
    public static final int funshion = 0x7F02004C;
    public static final int pps = 0x7F0200EE;
    public static final int youku = 0x7F020193;
    public static final int baofen = 0x7F02000D;
    public static final int refresh_nomal = 0x7F0200FD;
    public static final int xunlei = 0x7F020192;
    public static final int custom_toast_bg = 0x7F020027;
    public static final int guide_first_play_tips = 0x7F020053;
    public static final int listview_background_selector = 0x7F020082;
    /**
     * From here to the end the fields are declared in ascending value order, which matches the
     * alphabetical order of their names.
     */
    public static final int mute_normal = 0x7F0200AA;
    public static final int mute_pressed = 0x7F0200AB;
    public static final int net_source = 0x7F0200AC;
    public static final int play_error_icon = 0x7F0200B8;
    /**
     * The 32 frame ids are consecutive from 0x7F0200B9 to 0x7F0200D8, but they are assigned by
     * name as text. So play_loading_10 is 0xBA, right after play_loading_1, and play_loading_2 is
     * 0xC4. Step through frames by name, not by adding one to an id.
     */
    public static final int play_loading_1 = 0x7F0200B9;
    public static final int play_loading_10 = 0x7F0200BA;
    public static final int play_loading_11 = 0x7F0200BB;
    public static final int play_loading_12 = 0x7F0200BC;
    public static final int play_loading_13 = 0x7F0200BD;
    public static final int play_loading_14 = 0x7F0200BE;
    public static final int play_loading_15 = 0x7F0200BF;
    public static final int play_loading_16 = 0x7F0200C0;
    public static final int play_loading_17 = 0x7F0200C1;
    public static final int play_loading_18 = 0x7F0200C2;
    public static final int play_loading_19 = 0x7F0200C3;
    public static final int play_loading_2 = 0x7F0200C4;
    public static final int play_loading_20 = 0x7F0200C5;
    public static final int play_loading_21 = 0x7F0200C6;
    public static final int play_loading_22 = 0x7F0200C7;
    public static final int play_loading_23 = 0x7F0200C8;
    public static final int play_loading_24 = 0x7F0200C9;
    public static final int play_loading_25 = 0x7F0200CA;
    public static final int play_loading_26 = 0x7F0200CB;
    public static final int play_loading_27 = 0x7F0200CC;
    public static final int play_loading_28 = 0x7F0200CD;
    public static final int play_loading_29 = 0x7F0200CE;
    public static final int play_loading_3 = 0x7F0200CF;
    public static final int play_loading_30 = 0x7F0200D0;
    public static final int play_loading_31 = 0x7F0200D1;
    public static final int play_loading_32 = 0x7F0200D2;
    public static final int play_loading_4 = 0x7F0200D3;
    public static final int play_loading_5 = 0x7F0200D4;
    public static final int play_loading_6 = 0x7F0200D5;
    public static final int play_loading_7 = 0x7F0200D6;
    public static final int play_loading_8 = 0x7F0200D7;
    public static final int play_loading_9 = 0x7F0200D8;
    public static final int play_video_bg = 0x7F0200D9;
    public static final int player_light_normal = 0x7F0200DA;
    public static final int player_light_pressed = 0x7F0200DB;
    /**
     * A selector often takes the id just after the normal and pressed images named with it. For
     * example, player_light_normal is 0xDA, player_light_pressed is 0xDB and player_light_selector
     * is 0xDC.
     */
    public static final int player_light_selector = 0x7F0200DC;
    public static final int player_mute_sound_selector = 0x7F0200DD;
    public static final int player_panel_btton_flash = 0x7F0200DE;
    public static final int player_panel_btton_noraml = 0x7F0200DF;
    public static final int player_panel_btton_pressed = 0x7F0200E0;
    public static final int player_panel_btton_selector = 0x7F0200E1;
    public static final int player_pause_all_normal = 0x7F0200E2;
    public static final int player_pause_all_pressed = 0x7F0200E3;
    public static final int player_pause_normal = 0x7F0200E4;
    public static final int player_pause_pressed = 0x7F0200E5;
    public static final int player_pause_selector = 0x7F0200E6;
    public static final int player_play_normal = 0x7F0200E7;
    public static final int player_play_pressed = 0x7F0200E8;
    public static final int player_playbtn_selector = 0x7F0200E9;
    public static final int player_sound_normal = 0x7F0200EA;
    public static final int player_sound_pressed = 0x7F0200EB;
    public static final int player_sound_selector = 0x7F0200EC;
    public static final int seekbar_bg = 0x7F02011A;
    public static final int seekbar_handle_normal = 0x7F02011B;
    public static final int seekbar_handle_pressed = 0x7F02011C;
    public static final int seekbar_progress = 0x7F02011D;
    public static final int seekbar_progress_drawable = 0x7F02011E;
    public static final int seekbar_second_progress = 0x7F02011F;
    public static final int seekbar_second_progress_image = 0x7F020120;
    public static final int seekbar_thumb_selector = 0x7F020121;
    public static final int subtitle_text_selector = 0x7F020157;
    public static final int titlebar_back_normal = 0x7F020182;
    public static final int titlebar_back_pressed = 0x7F020183;
    public static final int titlebar_selector = 0x7F020184;
    public static final int titlebar_text_selector = 0x7F020185;
    public static final int website_popupwindow_selector = 0x7F020190;
}
