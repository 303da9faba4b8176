package com.qihoo.haosou.model;

/**
 * Asks BrowserActivity to handle a back press as if the back key were pressed.
 */
public class BackPressEvent {
}
