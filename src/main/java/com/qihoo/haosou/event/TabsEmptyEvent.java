package com.qihoo.haosou.event;

/**
 * Posted by WebviewTabsFragment when the last tab is closed.
 */
public class TabsEmptyEvent {
}
