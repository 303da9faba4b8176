/*
 * Pairs a WebView with a URL string in public fields set by the constructor.
 */
package com.qihoo.haosou.model;

import android.webkit.WebView;

public class WebViewUrl {
    public WebView webView;
    public String url;

    public WebViewUrl(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
