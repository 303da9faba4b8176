package com.qihoo.haosou.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.ViewVisibility;
import com.qihoo.haosou.model.WebViewEntry;
import com.qihoo.haosou.model.WebViewLoad;
import com.qihoo.haosou.model.WebViewPath;
import com.qihoo.haosou.model.WebViewProgress;
import com.qihoo.haosou.model.WebViewTitle;
import com.qihoo.haosou.model.WebViewUrl;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.webview.client.BaseWebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A browser web view in a plain activity, with the clients a browser tab gives it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebViewTest {

    /** Writes down the page events as the tab's subscribers get them. */
    public static class PageEvents {
        final List<String> seen = new ArrayList<String>();
        final List<Integer> progress = new ArrayList<Integer>();
        WebView webView;

        public void onEventMainThread(WebViewUrl e) {
            seen.add("url " + e.url);
            webView = e.webView;
        }

        public void onEventMainThread(WebViewTitle e) {
            seen.add("title");
        }

        public void onEvent(WebViewLoad e) {
            seen.add("load " + e.loading + " " + e.url);
        }

        public void onEventMainThread(WebViewPath e) {
            seen.add("path " + e.title);
        }

        public void onEvent(WebViewEntry e) {
            seen.add("entry " + e.url);
        }

        public void onEventMainThread(WebViewProgress e) {
            progress.add(e.progress);
        }

        public void onEventMainThread(ViewVisibility e) {
            seen.add("video " + e.visible);
        }
    }

    private final PageEvents events = new PageEvents();
    private BrowserWebView browser;
    private BaseWebViewClient client;
    private FullscreenVideoClient chrome;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        browser = new BrowserWebView(activity);
        activity.setContentView(browser);
        client = new BaseWebViewClient();
        browser.setWebViewClient(client);
        chrome = new FullscreenVideoClient(browser.getWebview());
        browser.setWebChromeClient(chrome);
        shadow = shadowOf(browser.getWebview());
        shadow.performSuccessfulPageLoadClientCallbacks();
        QEventBus.getEventBus().register(events);
    }

    @After
    public void tearDown() {
        QEventBus.getEventBus().unregister(events);
    }

    @Test
    public void aUrlOpensAndThePageEventsReachTheSubscribers() {
        String url = "http://m.search.example/s?q=news";
        browser.loadUrl(url);
        assertEquals(url, shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("title", "load true " + url, "load false " + url, "path " + url), events.seen);
        assertEquals(List.of(10, 40, 80, 100), events.progress);

        // A link the user follows on the page.
        String link = "http://m.search.example/s?q=weather";
        assertFalse(client.shouldOverrideUrlLoading(browser.getWebview(), link));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("url " + link, events.seen.get(4));
        assertSame(browser.getWebview(), events.webView);
    }

    @Test
    public void backForwardAndRefreshAfterAFailedLoad() {
        View error = browser.findViewById(R.id.browser_webview_error);
        shadow.pushEntryToHistory("http://m.search.example/s?q=a");
        shadow.pushEntryToHistory("http://m.search.example/s?q=b");
        assertTrue(browser.canGoBack());
        browser.goBack();
        assertEquals("http://m.search.example/s?q=a", browser.getUrl());
        assertTrue(browser.canGoForward());
        browser.getWebview().goForward();
        assertEquals("http://m.search.example/s?q=b", browser.getUrl());

        client.onReceivedError(browser.getWebview(), -2, "net::ERR_NAME_NOT_RESOLVED", "http://m.search.example/s?q=b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("entry http://m.search.example/s?q=b", events.seen.get(events.seen.size() - 1));

        browser.Refresh();
        assertEquals(1, shadow.getReloadInvocations());
        client.onPageStarted(browser.getWebview(), "http://m.search.example/s?q=b", null);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void backLeavesAFullscreenVideoAndHandsItBackToThePage() {
        final int[] hidden = {0};
        chrome.onShowCustomView(new FrameLayout(browser.getContext()), new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chrome.isFullscreen());
        chrome.onHideCustomView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chrome.isFullscreen());
        assertEquals(1, hidden[0]);
        assertEquals(List.of("video true", "video false"), events.seen);
    }
}
