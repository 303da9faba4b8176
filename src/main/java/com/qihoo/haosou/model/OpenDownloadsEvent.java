package com.qihoo.haosou.model;

/**
 * Asks BrowserActivity to open the download list.
 */
public class OpenDownloadsEvent {
}
