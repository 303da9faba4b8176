/*
 * Holds dimension resource identifiers as int constants whose names cover volume and player
 * margins, font sizes, padding and a thumb offset.
 */
package com.qihoo.resources;

/**
 * dimen资源.
 */
public final class DimenRes {
    /**
     * All values share 0x7F08 in the high half. They fill 0x7F08000B to 0x7F080019 with no gaps,
     * but they are not declared in numeric order.
     */
    public static final int player_select_source_popupwindow = 0x7F080019;
    public static final int volume_seekbar_top_margin = 0x7F08000E;
    public static final int volume_seekbar_left_margin = 0x7F080010;
    public static final int volume_control_left_margin = 0x7F08000F;
    public static final int play_time_font_size = 0x7F08000C;
    public static final int player_control_margin = 0x7F08000B;
    public static final int volume_control_top_margin = 0x7F08000D;
    public static final int title_font_size = 0x7F080013;
    public static final int player_title_margin = 0x7F080012;
    public static final int player_control_left_margin = 0x7F080011;
    public static final int search_short_video_title_size = 0x7F080014;
    public static final int player_progress_padding = 0x7F080015;
    public static final int volume_thumb_offset = 0x7F080016;
    public static final int common_1dp = 0x7F080017;
    public static final int common_5dp = 0x7F080018;

}
