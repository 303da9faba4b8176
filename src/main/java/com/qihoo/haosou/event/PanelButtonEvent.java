package com.qihoo.haosou.event;

/**
 * The menu bar's tabs button; SearchBrowserView then asks for the tabs list.
 */
public class PanelButtonEvent {
}
