package com.qihoo.haosou.event;

/**
 * Asks SearchBrowserView to open or close its web menu.
 */
public class ToggleWebMenuEvent {
}
