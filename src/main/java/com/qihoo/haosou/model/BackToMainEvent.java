package com.qihoo.haosou.model;

/**
 * Asks BrowserActivity to pop the back stack and show MainFragment (home).
 */
public class BackToMainEvent {
}
