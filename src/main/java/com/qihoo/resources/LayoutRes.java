/*
 * Holds layout resource identifiers as int constants sharing the 0x7F03 high half.
 * LayoutRes.player_layout differs from the view id IdRes.player_layout.
 */
package com.qihoo.resources;

/**
 * layout资源.
 */
public final class LayoutRes {

    public static final int select_source_for_player_item_layout = 0x7F030056;
    public static final int select_source_item_layout = 0x7F030057;
    public static final int player_layout = 0x7F030047;
    public static final int activity_player = 0x7F030008;
    public static final int anthology_layout = 0x7F030014;
    public static final int guide_player = 0x7F030038;
}
