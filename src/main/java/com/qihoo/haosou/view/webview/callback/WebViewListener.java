package com.qihoo.haosou.view.webview.callback;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Told by PageWebViewClient when a page starts and finishes loading, and of its title.
 */
public interface WebViewListener {
    void onReceivedTitle(WebView view, String title);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);
}
