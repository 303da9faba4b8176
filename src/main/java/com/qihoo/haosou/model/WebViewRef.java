/*
 * Holds one WebView reference in a public field set at construction.
 */
package com.qihoo.haosou.model;

import android.webkit.WebView;

public class WebViewRef {
    public WebView webView;

    public WebViewRef(WebView webView) {
        this.webView = webView;
    }
}
