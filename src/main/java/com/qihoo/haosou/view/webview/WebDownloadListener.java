package com.qihoo.haosou.view.webview;

import android.webkit.DownloadListener;

import com.qihoo.haosou.download.DownloadHelper;

/**
 * Hands a file a page offers for download to the app's download manager.
 */
public class WebDownloadListener implements DownloadListener {
    final BrowserWebView webView;

    public WebDownloadListener(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadHelper.startDownload(webView.getContext(), url, userAgent, contentDisposition, mimetype, contentLength, null);
    }
}
