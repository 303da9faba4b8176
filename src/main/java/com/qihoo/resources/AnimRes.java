/*
 * Holds two animation resource identifiers as compile-time int constants.
 */
package com.qihoo.resources;

/**
 * anim资源.
 */
public final class AnimRes {
    public static final int play_loading_anim = 0x7F040006;
    public static final int animation_alpha = 0x7F040000;

}
