package com.qihoo.haosou.event;

/**
 * Asks SearchBrowserView to go back in the current tab.
 */
public class BackPressedEvent {
}
