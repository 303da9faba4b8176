package com.qihoo.haosou.event;

/**
 * Asks SearchBrowserView to go forward in the current tab.
 */
public class ForwardPressedEvent {
}
