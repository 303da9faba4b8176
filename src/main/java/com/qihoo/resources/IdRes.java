/*
 * Gives view identifiers as int constants named for player widgets such as seek bars, buttons,
 * time labels, title and loading views. All values share the 0x7F0B high half, and the blank-line
 * groups are not ordered by value.
 */
package com.qihoo.resources;

/**
 * id资源.
 */
public final class IdRes {
    /**
     * playercurrentplaytime, this seek bar and playertotalplaytime hold adjacent values,
     * 0x7F0B018E to 0x7F0B0190 in that order.
     */
    public static final int playerplayprogressseekbar = 0x7F0B018F;
    public static final int statusImage = 0x7F0B01CF;
    public static final int player_bottom_control = 0x7F0B0187;

    public static final int loadingProgressBar = 0x7F0B01D0;
    public static final int sourceImage = 0x7F0B01CE;
    public static final int anthology_list = 0x7F0B0188;

    public static final int selectedQuality = 0x7F0B0182;
    public static final int loadingPage = 0x7F0B0195;
    public static final int player_controller_view = 0x7F0B0067;
    public static final int player_title_control = 0x7F0B017E;
    public static final int player_center_control = 0x7F0B0191;

    public static final int player_Volume_seekBar = 0x7F0B0189;

    public static final int playertotalplaytime = 0x7F0B0190;
    public static final int playerlightbutton = 0x7F0B018A;
    public static final int playLoadingImage = 0x7F0B0196;
    public static final int playervolumebutton = 0x7F0B018C;
    public static final int playerbuttonAnthology = 0x7F0B0183;
    public static final int playervideotitle = 0x7F0B0180;
    public static final int playerplaybutton = 0x7F0B018B;
    public static final int playerBttomLine = 0x7F0B018D;
    public static final int playercurrentplaytime = 0x7F0B018E;
    public static final int dragVolumeText = 0x7F0B0193;
    public static final int live_source_view = 0x7F0B0181;

    /**
     * The 0X prefix is the same hexadecimal literal as 0x in Java, so play_layout is 0x7F0B017D,
     * two below playerBackImage.
     */
    public static final int play_layout = 0X7F0B017D;
    public static final int playerBackImage = 0x7F0B017F;
    /**
     * This view id, 0x7F0B0066, is distinct from LayoutRes.player_layout, 0x7F030047, so keep the
     * class name when referring to either.
     */
    public static final int player_layout = 0x7F0B0066;

    public static final int sourceTextView = 0x7F0B0198;
    public static final int dragProgressTextView = 0x7F0B0192;
    public static final int bufferTextView = 0x7F0B0197;
    public static final int pauseImage = 0x7F0B0194;
    public static final int player_channel = 0X7F0B0184;
    public static final int player_programs = 0X7F0B0185;
    public static final int playerLightSeekBar = 0X7F0B0186;

}
