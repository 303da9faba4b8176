package com.qihoo.haosou.model;

/**
 * Posted by WebviewManager whenever a tab is added or removed.
 */
public class TabsChanged {
}
