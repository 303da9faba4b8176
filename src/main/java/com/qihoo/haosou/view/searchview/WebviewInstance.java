/*
 * Wraps one browser tab: a vertical layout holding a single BrowserWebView, plus the tab's last
 * known URL, search type, title, idle flag and page-info request state. Callers drive it through
 * loadUrl, reload, goBack, reset and destroy. Most state changes arrive as bus events from the web
 * view, and each handler first checks that the event's web view belongs to this tab. Bus
 * registration is split: the default bus from construction until destroy, and the activity and
 * fragment buses only while the tab is attached to a window. Page-info capture is throttled by a
 * requested latch and a single delayed handler message, both cleared when a new page title
 * arrives.
 */
package com.qihoo.haosou.view.searchview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.c.FlagHolder;
import com.qihoo.haosou._public.c.IntHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.misc.BitmapCache;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.model.KeywordHolder;
import com.qihoo.haosou.model.UrlWebView;
import com.qihoo.haosou.model.WebViewEntry;
import com.qihoo.haosou.model.WebViewLoad;
import com.qihoo.haosou.model.WebViewPath;
import com.qihoo.haosou.model.WebViewTitle;
import com.qihoo.haosou.model.WebViewUrl;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.fragment.FragmentDetachHolder;
import com.qihoo.haosou.fragment.FragmentEnabledHolder;
import com.qihoo.haosou.fragment.FragmentViewHolder;
import com.qihoo.haosou.jsInterface.Position;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.PerfTracer;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.webbridge.proxy.TicketUrlHelper;
import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.view.webview.FullscreenVideoClient;
import com.qihoo.haosou.view.webview.QihooDownloadListener;
import com.qihoo.haosou.view.webview.QihooWebview;
import com.qihoo.haosou.view.webview.VideoEnabledWebView;
import com.qihoo.haosou.view.webview.client.BaseWebViewClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class WebviewInstance extends LinearLayout {

    private BaseWebViewClient webClient;
    BrowserWebView webView;
    private FullscreenVideoClient videoChromeClient;
    /**
     * uuid is random per instance and keys the screenshot cache lookup; title is the fallback that
     * getTitle uses when the web view reports none.
     */
    private String uuid, title;
    private String backTo;
    private String refer;
    private long lastVisitTime;
    private SearchType searchType;
    /**
     * Latch set by a non-forced fetchPageInfo and cleared by resetState; while it is set,
     * scheduleCheck does nothing.
     */
    private boolean requested;
    private String url;
    /**
     * resetTime, lastActionTime and actionCount are written by resetState and by the UrlWebView
     * handler.
     */
    long resetTime;
    long lastActionTime;
    int actionCount;
    boolean scheduled;
    private boolean createdByOnCreateWindow = false;

    public boolean isCreatedByOnCreateWindow() {
        return createdByOnCreateWindow;
    }

    public void setCreatedByOnCreateWindow(boolean createdByOnCreateWindow) {
        this.createdByOnCreateWindow = createdByOnCreateWindow;
    }

    public WebviewInstance(Context context) {
        super(context);
        init(context);
    }

    public WebviewInstance(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebviewInstance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs in every constructor. The background comes from the theme's mainBg attribute and is
     * left unchanged if that attribute does not resolve. The web view must be created before
     * addView, which needs it, and each instance draws a fresh random uuid.
     */
    private void init(Context context) {
        PerfTracer.trace();
        QEventBus.getEventBus().register(this);
        Resources.Theme theme = getContext().getTheme();
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(R.attr.mainBg, typedValue, true)) {
            setBackgroundColor(typedValue.data);
        }
        setOrientation(LinearLayout.VERTICAL);
        initWebView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);
        idle = true;
        uuid = UUID.randomUUID().toString();
        lastVisitTime = System.currentTimeMillis();
        webView.setOnCreateContextMenuListener(new ContextMenuListener(this));
    }

    public BrowserWebView getBrowserWebView() {
        return webView;
    }

    public FullscreenVideoClient getVideoEnabledWebChromeClient() {
        return videoChromeClient;
    }

    public BaseWebViewClient getWebViewClient() {
        return webClient;
    }

    public QihooWebview getRealWebview() {
        return webView == null ? null : webView.getWebview();
    }

    /**
     * Attaching resumes the page and subscribes to the activity and fragment buses.
     * onDetachedFromWindow undoes both and pauses through the detach path, which also acts on the
     * page itself.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeWebView();
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
        QEventBus.getEventBus(BrowserFragment.class.getName()).register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseWebView(true, true);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
        QEventBus.getEventBus(BrowserFragment.class.getName()).unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Creates the web view and wires up its download listener, page client, fullscreen-capable
     * chrome client and a JavaScript object exposed as Position. The two clients are kept in
     * fields for the getters.
     */
    private void initWebView(Context context) {
        webView = new BrowserWebView(context);
        webView.setErrorBackListener(new ErrorPageBackListener(this));
        VideoEnabledWebView webview = webView.getWebview();
        webview.setDownloadListener(new QihooDownloadListener(this.webView));
        webClient = new BaseWebViewClient();
        webview.setWebViewClient(webClient);
        videoChromeClient = new FullscreenVideoClient(webview);
        webview.setWebChromeClient(videoChromeClient);
        webview.addJsInterface(Position.GetInstace(), "Position");
    }

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    /**
     * Only URLs that begin with "http" are remembered and announced as keywords; others, such as
     * javascript: URLs, are loaded without changing url. Loading clears needsRefresh, so reload
     * repeats the load rather than refreshing in place. A null url throws at startsWith.
     */
    public void loadUrl(final String url, Map<String, String> additionalHttpHeaders) {
        idle = false;
        if (url.startsWith("http")) {
            this.url = url;
            QEventBus.getEventBus().post(new KeywordHolder(url));
        }

        needsRefresh = false;
        updateSearchType(url);

        webView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Returns true and leaves the type untouched for the site's own search URLs and for APK
     * downloads. Otherwise the detected type replaces the current one only if it is searchable, so
     * moving to an unmatched page (Others) keeps, for example, News. Until loadPatterns has run,
     * detect always gives Others and the type stays as it was.
     */
    private boolean updateSearchType(final String url) {
        if (searchType == null)
            searchType = SearchType.Others;

        if (SearchUrls.isSoUrl(url) || ApkInstaller.isApkUrl(UrlParamUtil.getPath(url)))
            return true;

        SearchType detected = SearchType.detect(url);
        if (detected.isSearchable())
            searchType = detected;

        return false;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public String getQuery() {
        return SearchType.queryOf(getUrl());
    }

    /**
     * Falls back to the last remembered URL when the web view is gone or still shows about:blank,
     * for example before the first load commits.
     */
    public String getUrl() {
        String result = webView != null ? webView.getUrl() : null;
        if (result == null || "about:blank".equals(result))
            result = url;

        return result;
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    private boolean idle = true;

    public boolean isIdle() {
        return idle;
    }

    /**
     * Set by a WebViewLoad event and cleared by loadUrl and WebViewEntry; it decides whether
     * reload refreshes in place or loads url again.
     */
    private boolean needsRefresh = false;

    public String getTitle() {
        String title = webView.getTitle();
        return TextUtils.isEmpty(title) ? this.title : title;
    }

    public String getUuid() {
        return uuid;
    }

    public static String getHomeUuid() {
        return "51C850C0-0AC0-4155-8235-805D645F6873";
    }

    public String getBackTo() {
        return backTo;
    }

    public void setBackTo(String backTo) {
        this.backTo = backTo;
    }

    public long getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(long lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void reload() {
        if (webView != null) {
            if (needsRefresh) {
                webView.Refresh();
            } else {
                loadUrl(url);
            }
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    /**
     * Readies the tab for reuse: idle again, URL and referrers cleared, type set to Others and
     * content wiped. The web view itself and all bus registrations survive.
     */
    public void reset() {
        PerfTracer.trace();
        idle = true;
        url = "";
        backTo = refer = null;
        searchType = SearchType.Others;

        webView.clearContent();
    }

    /**
     * Permanent teardown: clients and listeners are detached before the web view is destroyed and
     * nulled, after which the null-guarded methods do nothing. idle is set false, so isIdle
     * reports a destroyed tab as busy.
     */
    public void destroy() {
        PerfTracer.trace();
        LogUtil2.log("FunctioTracer", webView == null ? "" : webView.getUrl());
        QEventBus.getEventBus().unregister(this);
        idle = false;
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            LogUtil2.log("FunctioTracer", "set client null");
            webView.setOnCreateContextMenuListener(null);

            webView.destory();
        }
        removeAllViews();
        webView = null;
    }

    /**
     * Requests a screenshot for this tab's uuid through the cache. A normal call sets the latch,
     * so it runs once per page; force=true always runs and leaves the latch as it was.
     */
    public void fetchPageInfo(boolean force) {
        if ((!requested || force) && webView != null && webView.getWebview() != null) {
            BitmapCache.getInstance().getBitmap(getUuid(), new ScreenshotProvider(this));
            if (!force) {
                requested = true;
            }
        }
    }

    public boolean isRequested() {
        return requested;
    }

    /**
     * Called when a new page title arrives. Clears the latch and counters and cancels any pending
     * check message, so that message cannot fire for the previous page.
     */
    private void resetState() {
        requested = false;
        lastActionTime = 0;
        actionCount = 0;
        scheduled = false;
        resetTime = System.currentTimeMillis();
        handler.removeMessages(1);
    }

    /**
     * Posts at most one what=1 message, 2000 ms ahead, and none at all once page info has been
     * requested. Further calls before resetState are ignored because scheduled stays true.
     */
    private void scheduleCheck() {
        if (!scheduled && !requested) {
            scheduled = true;

            Message msgInit = new Message();
            msgInit.what = 1;
            handler.sendMessageDelayed(msgInit, 2000);
        }
    }

    /**
     * Field initializers run before the constructor body, so the handler already exists when init
     * and the event handlers call scheduleCheck or resetState.
     */
    WebviewHandler handler = new WebviewHandler(this);

    QihooWebview.LongTouchListener longTouchListener = new LongTouchHandler(this);

    /**
     * Always pauses the web view, but acts on the page only on detach. On the home or music home
     * URL it calls the page's soundManager.pauseAll inside a try, so pages without that script are
     * unaffected. On two fixed hosts it posts the reload runnable built with this instance 500 ms
     * later.
     */
    private void pauseWebView(boolean hidden, boolean isDetached) {
        resumed = false;
        if (webView != null) {
            webView.onPause();
        }
        if (isDetached && webView != null && webView.getWebview() != null) {
            VideoEnabledWebView wv = webView.getWebview();
            String url = wv.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith(SearchUrls.HOME_URL) || url.startsWith(SearchUrls.MUSIC_HOME_URL)) {
                    wv.loadUrl("javascript:try{" +
                            "soundManager.pauseAll()" +
                            "}catch(e){}");
                } else if (url.startsWith("http://51h5.com") || url.startsWith("http://g.wanh5.com")) {
                    webView.postDelayed(new ReloadRunnable(this), 500);
                }
            }
        }
    }

    /**
     * False until the first attach or resume; while it is false, the WebViewUrl handler stops any
     * load that starts.
     */
    private boolean resumed = false;

    public void resumeWebView() {
        resumed = true;
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * A fragment view event pauses without the detach-only page actions, and a fragment detach
     * event resumes the page.
     */
    public void onEventMainThread(FragmentViewHolder holder) {
        pauseWebView(false, false);
    }

    public void onEventMainThread(FragmentDetachHolder holder) {
        resumeWebView();
    }

    /**
     * Hidden pauses the page; shown resumes it.
     */
    public void onEventMainThread(FragmentEnabledHolder holder) {
        if (holder != null) {
            if (holder.hidden) {
                pauseWebView(true, false);
            } else {
                resumeWebView();
            }
        }
    }

    public void onEventMainThread(WebViewTitle holder) {
        // Identity check against the inner web view, so title events from other tabs are ignored.
        if (holder == null || holder.webView != getRealWebview())
            return;

        // 页面重新加载，重置页面状态的控制变量，避免PageInfo的重复获取。
        resetState();
        title = null;
    }

    public void onEventMainThread(WebViewPath holder) {
        if (holder != null && holder.webView != null && holder.webView == webView.getWebview()) {
            // Runs for every matching path event, privacy mode included.
            TicketUrlHelper.injectProxy(getContext(), holder.webView.getUrl(), holder.webView);
            if (!AppSettings.isPrivacyMode()) {
                final String wvurl = holder.webView.getUrl();
                final String pageTitle = holder.title;
                // Skipped in privacy mode. The url and title are captured now and posted 50 ms
                // later.
                new Handler().postDelayed(new PostEventRunnable(this, pageTitle, wvurl, holder), 50);
            }
            // The page title becomes the fallback that getTitle returns.
            title = holder.title;
        }
    }

    public void onEventMainThread(final WebViewUrl holder) {
        if (holder != null && holder.webView != null && holder.webView == webView.getWebview()) {
            // A tab that is not resumed does not keep loading in the background.
            if (!resumed) {
                webView.stopLoading();
            }
            String oldUrl = holder.webView.getUrl();
            try {
                URL oldu = new URL(oldUrl);
                URL newu = new URL(holder.url);
                String oldHost = oldu.getHost(), newHost = newu.getHost();
                // Only a same-host navigation refreshes the search type. Cross-host or unparsable
                // URLs leave it as it was, and the MalformedURLException is swallowed.
                if (!TextUtils.isEmpty(oldHost)
                        && !TextUtils.isEmpty(newHost)
                        && oldHost.equals(newHost)) {
                    updateSearchType(holder.url);
                }
            } catch (MalformedURLException ignored) {
            }

            // Every matching URL event tries to schedule a page-info check, even for a paused tab.
            scheduleCheck();
        }
    }

    /**
     * Load events keep the committed URL and mark the page as refreshable in place. Entry events
     * also keep the URL but make reload do a full load.
     */
    public void onEvent(WebViewLoad holder) {
        if (holder != null && holder.webView != null && holder.webView == getRealWebview()) {
            this.url = holder.url;
            needsRefresh = true;
        }
    }

    public void onEvent(WebViewEntry holder) {
        if (holder != null && holder.webView != null && holder.webView == getRealWebview()) {
            this.url = holder.url;
            needsRefresh = false;
        }
    }

    public void onEventMainThread(UrlWebView holder) {
        if (holder != null && holder.webView == getRealWebview()) {
            // Each user action updates the timestamp and counter and arms the delayed check.
            lastActionTime = System.currentTimeMillis();
            actionCount++;
            scheduleCheck();
        }
    }

    /**
     * No-image mode switched (ImageBlockManager): the tab stops or resumes loading pictures.
     */
    public void onEventMainThread(FlagHolder holder) {
        // true blocks network images and false allows them. The setting applies to every tab
        // registered on the bus, not only the one whose page raised the event.
        getRealWebview().getSettings().setBlockNetworkImage(holder.value);
    }

    /**
     * Any IntHolder re-resolves mainBg from the current theme and tells the web view to switch its
     * night styling; the holder's value is not read.
     */
    public void onEventMainThread(IntHolder intHolder) {
        if (intHolder != null) {
            Resources.Theme theme = getContext().getTheme();
            TypedValue typedValue = new TypedValue();
            if (theme.resolveAttribute(R.attr.mainBg, typedValue, true)) {
                setBackgroundColor(typedValue.data);
            }

            if (webView != null) {
                webView.nightTheme();
            }
        }
    }

    /**
     * Records the query of a visited URL in the search history. An unmatched URL is detected as
     * Others, whose extractQuery returns "" while it has no pattern, so an empty query is passed
     * on.
     */
    public void onEventAsync(UrlEvent event) {
        if (event != null && !TextUtils.isEmpty(event.url)) {
            SearchType searchType = SearchType.detect(event.url);
            if (searchType != null) {
                String query = searchType.extractQuery(event.url);
                QueryHistoryTask.addHistory(QihooApplication.getInstance(), query);
            }
        }
    }
}
