package com.qihoo.haosou._public.event;

/**
 * Asks BrowserActivity to switch between day and night theme.
 */
public class NightModeToggleEvent {
}
