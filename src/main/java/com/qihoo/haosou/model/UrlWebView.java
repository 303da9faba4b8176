/*
 * Pairs a WebView with a URL. The constructor takes the WebView first and the URL second, the
 * reverse of the field order.
 */
package com.qihoo.haosou.model;

import android.webkit.WebView;

public class UrlWebView {
    public String url;
    public WebView webView;

    public UrlWebView(WebView webView, String url) {
        this.url = url;
        this.webView = webView;
    }
}
