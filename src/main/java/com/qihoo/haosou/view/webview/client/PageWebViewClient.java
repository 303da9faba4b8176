package com.qihoo.haosou.view.webview.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.view.webview.callback.WebViewListener;

/**
 * The client of a single page window (not a browser tab, so nothing goes on the bus): it shows the
 * BrowserWebView's error page when a load fails, and tells its callback of each page's start, its
 * title once loaded, and its end.
 */
public class PageWebViewClient extends WebViewClient {
    private final BrowserWebView browserWebView;
    private WebViewListener callback;

    public PageWebViewClient(BrowserWebView browserWebView) {
        this.browserWebView = browserWebView;
    }

    public void setCallback(WebViewListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browserWebView.showErrorPage(false);
        if (callback != null) {
            callback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.onReceivedTitle(view, view.getTitle());
            callback.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        browserWebView.showErrorPage(true);
    }
}
