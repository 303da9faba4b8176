/*
 * Bundles a WebView, a URL and a loading flag in public fields, all set by the constructor.
 */
package com.qihoo.haosou.model;

import android.webkit.WebView;

public class WebViewLoad {
    public WebView webView;
    public String url;
    public boolean loading;

    public WebViewLoad(WebView webView, String url, boolean loading) {
        this.webView = webView;
        this.url = url;
        this.loading = loading;
    }
}
