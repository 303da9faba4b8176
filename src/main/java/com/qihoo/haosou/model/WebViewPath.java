package com.qihoo.haosou.model;

import android.webkit.WebView;

/**
 * Pairs a WebView with a path string in public fields.
 */
public class WebViewPath {
    public WebView webView;
    public String path;

    public WebViewPath(WebView webView, String path) {
        this.webView = webView;
        this.path = path;
    }
}
