package com.qihoo.haosou.model;

/**
 * Asks BrowserActivity to open the message list.
 */
public class OpenMsgInfoEvent {
}
