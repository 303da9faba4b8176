package com.qihoo.haosou.view.webview;

/**
 * The download listener of a browser tab; downloads as WebDownloadListener does.
 */
public class QihooDownloadListener extends WebDownloadListener {

    public QihooDownloadListener(BrowserWebView webView) {
        super(webView);
    }
}
