package com.qihoo.haosou.event;

/**
 * Asks SearchBrowserView to share the current page.
 */
public class ShareEvent {
}
