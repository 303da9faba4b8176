/*
 * Holds string resource identifiers as int constants named for player text: titles, time labels,
 * network and playback errors, tips and source names. Every value shares the 0x7F09 high half and
 * is inlined into callers at compile time. Editing a value therefore requires rebuilding the
 * classes that read it.
 */
package com.qihoo.resources;

public final class StringRes {
    public static final int video_title = 0x7F090051;
    public static final int continueplay = 0x7F09004F;
    public static final int empty_string = 0x7F090049;
    public static final int xuanji = 0x7F09004C;
    public static final int other_source = 0x7F09004A;
    public static final int source_name = 0x7F09005D;
    public static final int invalid_play_file = 0x7F09005E;
    public static final int local_source_not_play = 0x7F090062;
    public static final int qvod_play_error = 0x7F090055;
    public static final int press_again_will_exit_player = 0x7F090057;
    public static final int wait_for_request = 0x7F090058;
    public static final int wifi_invaild = 0x7F09005A;
    public static final int network_unKnow = 0x7F090068;
    public static final int current_palytime = 0x7F090052;
    public static final int live_chinamobile_source_text = 0x7F090065;
    public static final int play_next_tips = 0x7F090054;
    public static final int reservation_channel = 0x7F09005B;
    public static final int cpu_not_support = 0x7F090069;
    public static final int total_play_time = 0x7F090053;
    public static final int player_network_error = 0x7F090056;
    public static final int reservation_programs = 0x7F09005C;
    public static final int select_play_source_to_nomal = 0x7F090063;
    /**
     * playCurrentIndexString, 0x7F090050, falls between continueplay at 0x7F09004F and video_title
     * at 0x7F090051 by value, although it is declared far from them.
     */
    public static final int playCurrentIndexString = 0x7F090050;
    public static final int net_tips = 0x7F090059;
    public static final int param_error = 0x7F090067;
    public static final int page_failure = 0x7F090066;
    public static final int video_loading = 0x7F09005F;
    public static final int already_download = 0x7F090060;

    public static final int pause = 0x7F09004D;
    public static final int the_source_no_episode = 0x7F090064;

    /**
     * image_description, at 0x7F09002A, is the one value far below the rest, which lie between
     * 0x7F090049 and 0x7F090069.
     */
    public static final int image_description = 0x7F09002A;
    public static final int video_select_erro = 0x7F090061;
    public static final int video_source = 0x7F09004B;
    public static final int play_tips = 0x7F09004E;
}
