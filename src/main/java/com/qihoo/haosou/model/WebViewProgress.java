/*
 * Pairs a WebView with an integer progress value in public fields set by the constructor.
 */
package com.qihoo.haosou.model;

import android.webkit.WebView;

public class WebViewProgress {
    public WebView webView;
    public int progress;

    public WebViewProgress(WebView webView, int progress) {
        this.webView = webView;
        this.progress = progress;
    }
}
