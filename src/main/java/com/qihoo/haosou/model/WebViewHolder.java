/*
 * Carries one WebView reference in a public field set by the constructor.
 */
package com.qihoo.haosou.model;

import android.webkit.WebView;

public class WebViewHolder {
    public WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }
}
