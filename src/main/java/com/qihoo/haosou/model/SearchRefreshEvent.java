package com.qihoo.haosou.model;

/**
 * Asks ApplicationEventHandler to show BrowserFragment.
 */
public class SearchRefreshEvent {
}
