package com.qihoo.haosou.view.webview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.qihoo.haosou.msearchpublic.util.ThemeHelper;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.Map;

/**
 * A VideoEnabledWebView with an error page over it (shown when a load fails, with a back button)
 * and a bar that shows while a download the page started runs. Most calls go to the web view.
 */
public class BrowserWebView extends FrameLayout {
    private VideoEnabledWebView webview;
    private View errorView;
    private View errorBack;
    private View downloadView;
    private boolean clearHistoryOnBlank;

    public BrowserWebView(Context context) {
        super(context);
        init(context);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.browser_webview, this);
        webview = (VideoEnabledWebView) findViewById(R.id.browser_webview);
        errorView = findViewById(R.id.browser_webview_error);
        errorBack = findViewById(R.id.browser_webview_error_back);
        downloadView = findViewById(R.id.browser_webview_download);
    }

    public VideoEnabledWebView getWebview() {
        return webview;
    }

    public void loadUrl(String url) {
        webview.loadUrl(url);
    }

    /**
     * Null headers load the url as loadUrl(url) does.
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (additionalHttpHeaders == null) {
            webview.loadUrl(url);
        } else {
            webview.loadUrl(url, additionalHttpHeaders);
        }
    }

    public String getUrl() {
        return webview.getUrl();
    }

    public String getOriginalUrl() {
        return webview.getOriginalUrl();
    }

    public String getTitle() {
        return webview.getTitle();
    }

    public boolean canGoBack() {
        return webview.canGoBack();
    }

    public boolean canGoForward() {
        return webview.canGoForward();
    }

    public void goBack() {
        webview.goBack();
    }

    /**
     * Loads the current page again.
     */
    public void Refresh() {
        webview.reload();
    }

    public void stopLoading() {
        webview.stopLoading();
    }

    public void onPause() {
        webview.onPause();
    }

    public void onResume() {
        webview.onResume();
    }

    /**
     * Leaves a blank page with no history, as a recycled tab starts. The blank page commits after
     * this returns, so the history is cleared once more when it has finished loading.
     */
    public void clearContent() {
        webview.stopLoading();
        showErrorPage(false);
        showDownloadView(false);
        webview.loadUrl("about:blank");
        webview.clearHistory();
        clearHistoryOnBlank = true;
    }

    /** The page client calls this when about:blank has finished loading. */
    public void onBlankPageFinished() {
        if (clearHistoryOnBlank) {
            clearHistoryOnBlank = false;
            webview.clearHistory();
        }
    }

    public void destory() {
        webview.stopLoading();
        removeAllViews();
        webview.destroy();
    }

    /**
     * Gives the page the background of the current day or night theme.
     */
    public void nightTheme() {
        int color = ThemeHelper.isNightMode() ? Color.BLACK : Color.WHITE;
        webview.setBackgroundColor(color);
        errorView.setBackgroundColor(color);
    }

    public void showErrorPage(boolean show) {
        errorView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setErrorBackListener(OnClickListener listener) {
        errorBack.setOnClickListener(listener);
    }

    public void showDownloadView(boolean show) {
        downloadView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setWebViewClient(WebViewClient client) {
        webview.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webview.setWebChromeClient(client);
    }

    public void setDownloadListener(DownloadListener listener) {
        webview.setDownloadListener(listener);
    }
}
