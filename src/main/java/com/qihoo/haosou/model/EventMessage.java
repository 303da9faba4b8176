package com.qihoo.haosou.model;

/**
 * Received (and ignored) by WebViewActivity.
 */
public class EventMessage {
}
