/*
 * Pairs a WebView with a title string in public fields set by the constructor.
 */
package com.qihoo.haosou.model;

import android.webkit.WebView;

public class WebViewTitle {

    public WebView webView;
    public String title;

    public WebViewTitle(WebView webView, String title) {
        this.webView = webView;
        this.title = title;
    }
}
