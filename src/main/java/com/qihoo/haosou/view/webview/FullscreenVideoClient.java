package com.qihoo.haosou.view.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.ViewVisibility;
import com.qihoo.haosou.model.WebViewProgress;
import com.qihoo.haosou.webbridge.JsBridgeHandler;

/**
 * The chrome client of a browser tab. A video the page plays fullscreen is handed to the app as
 * ViewVisibility(view, true), and ViewVisibility(view, false) when it ends or the app ends it
 * with onHideCustomView(). Load progress goes out as WebViewProgress, and console messages go to
 * JsBridgeHandler, which acts on the commands the app's scripts write there.
 */
public class FullscreenVideoClient extends WebChromeClient {
    private View videoView;
    private CustomViewCallback videoCallback;

    public FullscreenVideoClient(VideoEnabledWebView webView) {
    }

    public boolean isFullscreen() {
        return videoView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        QEventBus.getEventBus().post(new ViewVisibility(view, true));
    }

    @Override
    public void onHideCustomView() {
        if (videoView == null) {
            return;
        }
        View view = videoView;
        CustomViewCallback callback = videoCallback;
        videoView = null;
        videoCallback = null;
        QEventBus.getEventBus().post(new ViewVisibility(view, false));
        callback.onCustomViewHidden();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        QEventBus.getEventBus().post(new WebViewProgress(view, newProgress));
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        JsBridgeHandler.dispatchCommand(message, lineNumber, sourceID);
    }
}
