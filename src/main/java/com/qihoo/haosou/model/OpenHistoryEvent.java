package com.qihoo.haosou.model;

/**
 * Asks BrowserActivity to open favorites and history.
 */
public class OpenHistoryEvent {
}
