package com.qihoo.haosou.model;

/**
 * Asks WebviewManager to reload the current tab.
 */
public class RefreshEvent {
}
