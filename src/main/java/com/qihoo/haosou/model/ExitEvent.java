package com.qihoo.haosou.model;

/**
 * Asks BrowserActivity to exit the app.
 */
public class ExitEvent {
}
