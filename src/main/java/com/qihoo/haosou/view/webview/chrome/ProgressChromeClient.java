package com.qihoo.haosou.view.webview.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.WebViewProgress;
import com.qihoo.haosou.view.webview.PageProgressView;
import com.qihoo.haosou.view.webview.VideoEnabledWebView;

/**
 * Shows a page's load progress in a PageProgressView and posts it as WebViewProgress.
 */
public class ProgressChromeClient extends WebChromeClient {
    private final PageProgressView progressView;

    public ProgressChromeClient(VideoEnabledWebView webView, PageProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressView.setProgress(newProgress);
        QEventBus.getEventBus().post(new WebViewProgress(view, newProgress));
    }
}
