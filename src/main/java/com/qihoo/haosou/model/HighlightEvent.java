package com.qihoo.haosou.model;

/**
 * Asks BrowserActivity to run HighlightUtil.highlight.
 */
public class HighlightEvent {
}
