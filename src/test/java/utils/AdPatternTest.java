package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.view.webview.client.BaseWebViewClient;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Ad blocking in a browser tab's web view client. */
@RunWith(RobolectricTestRunner.class)
public class AdPatternTest {
    private Context app;
    private WebView webView;
    private final BaseWebViewClient client = new BaseWebViewClient();

    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.setContext(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserWebView browser = new BrowserWebView(activity);
        webView = browser.getWebview();
        browser.setWebViewClient(client);
    }

    @Test
    public void theBundledPatternsBlockAnAdRequestAndTheCountRises() {
        AdPattern.get(app).initAdPatterns();
        assertEquals(0, AdPattern.get(app).GetThisMonthFilterCount());
        String page = "http://m.search.example/s?q=news";
        client.onPageStarted(webView, page, null);

        WebResourceResponse blocked = client.shouldInterceptRequest(webView, request("https://ad.doubleclick.net/ddm/ad.js", false));
        assertNotNull(blocked);
        assertEquals(1, AdPattern.get(app).GetThisMonthFilterCount());
        assertNull(client.shouldInterceptRequest(webView, request("http://m.search.example/static/app.js", false)));
        // The page the user opens is never blocked.
        assertNull(client.shouldInterceptRequest(webView, request("https://ad.doubleclick.net/landing", true)));

        client.onPageFinished(webView, page);
        assertEquals("Ads blocked on this page: 1", ShadowToast.getTextOfLatestToast());

        AdPattern.get(app).setAdBlockOn(false);
        assertNull(client.shouldInterceptRequest(webView, request("https://ad.doubleclick.net/ddm/ad.js", false)));
        assertEquals(1, AdPattern.get(app).GetThisMonthFilterCount());
    }

    @Test
    public void aCountFromAnEarlierMonthStartsAgain() {
        AdPattern.get(app).initAdPatterns();
        app.getSharedPreferences("ad_pattern", Context.MODE_PRIVATE).edit()
                .putInt("ad_filter_count", 40).putInt("ad_filter_month", 190001).apply();
        assertEquals(0, AdPattern.get(app).GetThisMonthFilterCount());
        assertNotNull(client.shouldInterceptRequest(webView, request("http://ads.example.net/x.gif", false)));
        assertEquals(1, AdPattern.get(app).GetThisMonthFilterCount());
    }
}
