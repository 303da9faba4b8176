package com.qihoo.haosou.view.webview.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.UrlWebView;
import com.qihoo.haosou.model.WebViewEntry;
import com.qihoo.haosou.model.WebViewLoad;
import com.qihoo.haosou.model.WebViewPath;
import com.qihoo.haosou.model.WebViewTitle;
import com.qihoo.haosou.model.WebViewUrl;
import com.qihoo.haosou.msearchpublic.util.ToastUtils;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.video.VideoPlayManager;
import com.qihoo.haosou.view.webview.BrowserWebView;

import java.io.ByteArrayInputStream;
import java.util.concurrent.atomic.AtomicInteger;

import utils.AdPattern;

/**
 * Tells the app what the page does, on the default bus: a link followed (WebViewUrl), a load
 * started (WebViewTitle, then WebViewLoad with loading true), a load finished (WebViewLoad with
 * loading false, then WebViewPath with the page title), a failed load (WebViewEntry) and each
 * resource fetched (UrlWebView). Requests for page parts that AdPattern calls ads are answered
 * empty; when tips are on, a finished page that had any tells how many. A link from search results
 * to a configured video site goes to VideoPlayManager's player instead of loading.
 */
public class BaseWebViewClient extends WebViewClient {
    private final AtomicInteger blocked = new AtomicInteger();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (VideoPlayManager.getInstance().playLink(view, url)) {
            return true;
        }
        QEventBus.getEventBus().post(new WebViewUrl(view, url));
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        blocked.set(0);
        showErrorPage(view, false);
        QEventBus.getEventBus().post(new WebViewTitle(view, view.getTitle()));
        QEventBus.getEventBus().post(new WebViewLoad(view, url, true));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        QEventBus.getEventBus().post(new WebViewLoad(view, url, false));
        QEventBus.getEventBus().post(new WebViewPath(view, view.getTitle()));
        if ("about:blank".equals(url) && view.getParent() instanceof BrowserWebView) {
            ((BrowserWebView) view.getParent()).onBlankPageFinished();
        }
        int count = blocked.getAndSet(0);
        Context context = view.getContext();
        if (count > 0 && AdPattern.get(context).GetAdFilterTipOn()) {
            ToastUtils.showToast(context, context.getString(R.string.ad_filter_tip, count));
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showErrorPage(view, true);
        WebViewEntry entry = new WebViewEntry();
        entry.webView = view;
        entry.url = failingUrl;
        QEventBus.getEventBus().post(entry);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        QEventBus.getEventBus().post(new UrlWebView(view, url));
    }

    /**
     * Runs on a web view thread. The page itself is never blocked, only what it fetches.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (!request.isForMainFrame() && AdPattern.get(view.getContext()).isAd(url)) {
            blocked.incrementAndGet();
            AdPattern.get(view.getContext()).addFilterCount();
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        return super.shouldInterceptRequest(view, request);
    }

    private static void showErrorPage(WebView view, boolean show) {
        if (view.getParent() instanceof BrowserWebView) {
            ((BrowserWebView) view.getParent()).showErrorPage(show);
        }
    }
}
