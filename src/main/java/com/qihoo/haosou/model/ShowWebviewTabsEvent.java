package com.qihoo.haosou.model;

/**
 * Asks ApplicationEventHandler to show the tabs list (WebviewTabsFragment).
 */
public class ShowWebviewTabsEvent {
}
