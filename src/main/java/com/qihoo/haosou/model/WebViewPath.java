package com.qihoo.haosou.model;

import android.webkit.WebView;

/**
 * Pairs a WebView with the page title in public fields.
 */
public class WebViewPath {
    public WebView webView;
    public String title;

    public WebViewPath(WebView webView, String title) {
        this.webView = webView;
        this.title = title;
    }
}
