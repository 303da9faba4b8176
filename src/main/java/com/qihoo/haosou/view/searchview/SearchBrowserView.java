/*
 * Hosts the browser's web content area and toolbars, and drives them from event-bus messages.
 * Search requests and entries arrive as sticky events and wait until an UpdateEvent sticky exists.
 * They are then turned into URLs that loadUrl hands to WebviewManager, and WebviewHolder events
 * swap the chosen WebviewInstance into contentLayout. The onEventMainThread overloads handle
 * navigation, share, favorite, menu and fullscreen-video events, and several of them first let an
 * open web menu close instead of acting. The view registers on three buses while attached, and on
 * activity destruction it releases all web views and uploads the collected URL counts.
 */
package com.qihoo.haosou.view.searchview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qihoo.haosou.PerformanceTestController;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.UpdateEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.activity.ActivityCreatedEvent;
import com.qihoo.haosou.activity.ActivityDestroyedEvent;
import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.db.DBFrontendObserver;
import com.qihoo.haosou.event.AddFavoriteEvent;
import com.qihoo.haosou.event.BackExitEvent;
import com.qihoo.haosou.model.GoHomeOrExitEvent;
import com.qihoo.haosou.event.BackPressedEvent;
import com.qihoo.haosou.model.BooleanFlag;
import com.qihoo.haosou.model.BackToMainEvent;
import com.qihoo.haosou.event.ExitBrowserEvent;
import com.qihoo.haosou.event.ForwardPressedEvent;
import com.qihoo.haosou.model.NameHolder;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.event.PanelButtonEvent;
import com.qihoo.haosou.model.SearchEntry;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.event.ShareEvent;
import com.qihoo.haosou.model.ShowWebviewTabsEvent;
import com.qihoo.haosou.model.ToggleFlag;
import com.qihoo.haosou.event.ToggleWebMenuEvent;
import com.qihoo.haosou.model.ViewVisibility;
import com.qihoo.haosou.model.WebViewRef;
import com.qihoo.haosou.model.WebViewLoad;
import com.qihoo.haosou.model.WebViewTitle;
import com.qihoo.haosou.model.WebViewUrl;
import com.qihoo.haosou.model.WebviewHolder;
import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.fragment.FragmentDetachHolder;
import com.qihoo.haosou.fragment.FragmentEnabledHolder;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.PerfTracer;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.misc.DownloadFormatUtil;
import com.qihoo.haosou.view.GetTouchEventFrameLayout;
import com.qihoo.haosou.view.navgation.MenuBar;
import com.qihoo.haosou.view.navgation.WebMenuPopupLayout;
import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.view.webview.ChannelJsProxy;
import com.qihoo.haosou.view.webview.FullscreenVideoClient;
import com.qihoo.haosou.view.webview.InjectJsType;

import java.util.regex.Pattern;

public class SearchBrowserView extends RelativeLayout {
    /**
     * Used with matches(), so the whole URL must fit: one or more non-whitespace characters, then
     * one of the two domain names in the group followed by ".com", then any non-whitespace tail.
     * Only such URLs can get user info parameters in loadUrl.
     */
    private Pattern urlPattern = Pattern.compile("\\S+(haosou|so)\\.com\\S*");

    /**
     * Static and shared by every instance. When true, WebViewUrl and switchWebInstance always show
     * searchResultBar and hide the title bar, whatever the URL is.
     */
    public static boolean showSearchTitle = false;

    private View nonVideoLayout;
    GetTouchEventFrameLayout videoLayout;
    private GetTouchEventFrameLayout contentLayout;
    BrowserSearchViewResult searchResultBar;
    MenuBar menuBar;
    WebMenuPopupLayout webMenuPopup;
    private ViewStub webMenuStub;
    private View placeholderView;

    /**
     * Token from DBFrontendManager.requestToken(), passed with every addFavorite call. It is only
     * requested when favoriteObserver is null, so it is renewed after the observer is dropped on
     * detach or activity destruction.
     */
    int favoriteToken;
    private DBFrontendObserver favoriteObserver;
    private UrlHistoryCollector sessionHelper;

    /**
     * Set from each WebviewHolder event before the instance is swapped in.
     */
    private WebviewInstance currentWebview = null;

    private static long lastBackTime = 0;

    private long lastTouchTime = 0;

    View searchResultTitleBar = null;

    /**
     * Created lazily by getShareWebMgr(); read it through that method rather than directly.
     */
    private ShareResourceFetcher shareWebManager = null;

    /**
     * Each constructor ends in init, so the layout, child lookups and sessionHelper exist before
     * onAttachedToWindow uses them.
     */
    public SearchBrowserView(Context context) {
        super(context);
        init(context);
    }

    public SearchBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchBrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only the default bus uses registerSticky. Sticky events are then replayed by hand below,
        // so pending searches and a pending web view are applied as soon as the view is attached.
        QEventBus.getEventBus().registerSticky(this);
        // 在BrowsierActivity的eventBus上注册。
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
        QEventBus.getEventBus(BrowserFragment.class.getName()).register(this);

        // Replays the pending state through the handlers. Each handler ignores a null sticky, and
        // SearchEntry and SearchRequest still do nothing until an UpdateEvent sticky exists.
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(SearchEntry.class));
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(SearchRequest.class));
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(BooleanFlag.class));
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(WebviewHolder.class));

        // sessionHelper is created in init, so it is never null here.
        sessionHelper.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
        QEventBus.getEventBus(BrowserFragment.class.getName()).unregister(this);

        // The favorite observer is removed here and also on ActivityDestroyedEvent. Whichever runs
        // first nulls the field, so the other skips the removal.
        sessionHelper.unregister();
        if (favoriteObserver != null) {
            DBFrontendManager.getInstance().removeObserver(favoriteObserver);
            favoriteObserver = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Removes the web view from contentLayout before WebviewManager releases every instance, then
     * uploads and resets the session's URL counts. Favorite results are no longer observed after
     * this.
     */
    public void onEventMainThread(ActivityDestroyedEvent event) {
        contentLayout.removeAllViews();
        WebviewManager.getInstance().releaseAll();
        sessionHelper.uploadUrlCount();
        sessionHelper.reset();

        if (favoriteObserver != null) {
            DBFrontendManager.getInstance().removeObserver(favoriteObserver);
            favoriteObserver = null;
        }
    }

    /**
     * The layout must be inflated into this view before any findViewById call, because every child
     * reference below comes from search_browser_view.
     */
    private void init(Context context) {
        setBackgroundColor(Color.parseColor("#000000"));

        inflate(context, R.layout.search_browser_view, this);

        videoLayout = (GetTouchEventFrameLayout) findViewById(R.id.videoLayout);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        nonVideoLayout = findViewById(R.id.nonVideoLayout);

        contentLayout = (GetTouchEventFrameLayout) findViewById(R.id.content_layout);
        menuBar = (MenuBar) findViewById(R.id.menu_bar);
        searchResultBar = (BrowserSearchViewResult) findViewById(R.id.search_result_bar);
        webMenuStub = (ViewStub) findViewById(R.id.stub_web_menu_popup);

        searchResultTitleBar = findViewById(R.id.search_result_title_bar);

        // Tapping the title text or the cancel button goes through listener classes that receive
        // this view.
        searchResultBar.getTitleView().setOnClickListener(new SearchSubmitClickListener(this));
        searchResultBar.getCancelButton().setOnClickListener(new BackButtonClickListener(this));

        this.setFadingEdgeLength(0);
        this.requestFocus();

        // Must exist before attachment, because onAttachedToWindow and onDetachedFromWindow call
        // register and unregister on it unconditionally.
        sessionHelper = new UrlHistoryCollector();

        PerformanceTestController.getInstance().setResultView(searchResultBar.getTitleView());

        findViewById(R.id.search_result_back_icon).setOnClickListener(new ToolbarBackClickListener(this));
        findViewById(R.id.search_result_share_icon).setOnClickListener(new ShareClickListener(this));
    }

    /**
     * A null query leaves the bar's text unchanged and only hides the cancel button. An empty
     * string clears the text, which is how clearQuery and loadSearch reset it.
     */
    public void setQuery(String query) {
        if (query != null) {
            searchResultBar.setText(query);
        }
        else {
            searchResultBar.getCancelButton().setVisibility(GONE);
        }
    }

    /**
     * inputTag must not be null, since equals is called on it. For inputTag "msearch_czapp_home",
     * the query box is cleared and "&cs_app_home=1" is appended to the URL from
     * SearchUrls.buildSearchUrl, so the parameter is joined with '&'.
     */
    public void loadSearch(String q, String inputTag, SearchType type, TabOpenMode openIn, HomeMode from) {
        boolean fromHome = inputTag.equals("msearch_czapp_home");
        String url = SearchUrls.buildSearchUrl(q, type, inputTag);
        if (fromHome) {
            setQuery("");
            url += "&cs_app_home=1";
        }
        loadUrl(new SearchOpenParams(url, type, openIn, from));
    }

    /**
     * The final URL is written back into params.query before loading, so WebviewManager receives
     * the URL with any user info parameters appended.
     */
    public void loadUrl(SearchOpenParams params) {
        if (params == null) {
            LogUtil2.error("searchBrowserView -> loadUrl", "err: urlParam is null");
        } else {
            String url = params.query;
            // A home URL loads nothing here; it only posts NavigationAction.HOME as a sticky
            // event, so later subscribers also see it.
            if (SearchUrls.isHomeUrl(url)) {
                QEventBus.getEventBus().postSticky(NavigationAction.HOME);
            } else {
                // A null type and SearchType.Others both give an empty hint.
                if (params.type != null && params.type != SearchType.Others) {
                    searchResultBar.setHint(DownloadFormatUtil.getSearchHint(params.type.getLabel()));
                } else {
                    searchResultBar.setHint("");
                }

                // Whitelisted search pages get the user info parameters appended
                if (!TextUtils.isEmpty(url) && urlPattern.matcher(url).matches()
                        && !url.contains("&userid=")) {
                    MsoConfig config = QihooApplication.getInstance().getConfig();
                    if (config != null) {
                        MsoConfig.InjectJs indectjs = config.getIndectjs();
                        if (indectjs != null && indectjs.isUrlInWhiteList(url)) {
                            // Chooses the separator from the existing URL. With no '?', the
                            // parameter string is added after a new '?'. Otherwise it is appended
                            // as returned by UrlCount.
                            if (url.contains("?")) {
                                url += UrlCount.getUserInfoParam(QihooApplication.getInstance());
                            } else {
                                url += "?" + UrlCount.getUserInfoParam(QihooApplication.getInstance());
                            }
                        }
                    }
                }

                // A new page load first leaves fullscreen video by calling onHideCustomView, so
                // the video layout does not stay over the new page.
                if (videoLayout.getVisibility() == View.VISIBLE
                        && WebviewManager.getInstance().getCurrent() != null) {
                    FullscreenVideoClient videoEnabledWebChromeClient = WebviewManager.getInstance().getCurrent().getVideoEnabledWebChromeClient();
                    if (videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isFullscreen()) {
                        videoEnabledWebChromeClient.onHideCustomView();
                    }
                }
                params.query = url;
                WebviewManager.getInstance().loadUrl(getContext(), params);
                // Forward is disabled because a new load starts fresh history ahead of the current
                // page; the refresh indicator is switched off too.
                menuBar.setNavNextEnable(false);
                menuBar.refreshState();
                searchResultBar.setRefrshView(false);

            }
        }
    }

    /**
     * Replays both pending search events. Once UpdateEvent exists as a sticky, the requests that
     * were held back by the checks below can run.
     */
    public void onEventMainThread(UpdateEvent event) {
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(SearchEntry.class));
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(SearchRequest.class));
    }

    /**
     * Does nothing until an UpdateEvent sticky exists, and the SearchRequest stays sticky until
     * then. A network URL is opened directly. Any other text is re-posted as a SearchEntry with
     * tag "msearch_czapp_index_input" and type WebPage, so it takes the search path.
     */
    public void onEventMainThread(SearchRequest request) {
        if (request != null && request.query != null) {
            if (QEventBus.getEventBus().getStickyEvent(UpdateEvent.class) != null) {
                if (URLUtil.isNetworkUrl(request.query)) {
                    loadUrl(new SearchOpenParams(request.query, request.view, request.source));
                } else {
                    QEventBus.getEventBus().post(new SearchEntry(request.query, "msearch_czapp_index_input", SearchType.WebPage.ordinal(), request.view, request.source));
                }
                // Removing the sticky stops the next attach or UpdateEvent from running the same
                // request again.
                QEventBus.getEventBus().removeStickyEvent(SearchRequest.class);
            }
        }


    }

    /**
     * Also waits for an UpdateEvent sticky. An empty or null query goes to loadSearch untrimmed; a
     * non-empty query is trimmed before it is classified.
     */
    public void onEventMainThread(SearchEntry request) {
        if (request != null) {
            if (QEventBus.getEventBus().getStickyEvent(UpdateEvent.class) != null) {
                if (TextUtils.isEmpty(request.query)) {
                    loadSearch(request.query, request.inputTag, SearchType.fromIndex(request.type), request.view, request.source);
                } else {
                    String query = request.query.trim();
                    if (SearchUrls.isQihooTestUrl(query)) {
                        loadUrl(new SearchOpenParams(query.replace("qihoo_test://", ""), request.view, request.source));
                    } else if (!query.contains(" ") && URLUtil.isNetworkUrl(query)) {
                        loadUrl(new SearchOpenParams(query, SearchType.fromIndex(request.type), request.view, request.source));
                    } else {
                        setQuery(query);
                        loadSearch(query, request.inputTag, SearchType.fromIndex(request.type), request.view, request.source);
                    }
                }
                QEventBus.getEventBus().removeStickyEvent(SearchEntry.class);
            }
        }
    }

    /**
     * Each new page URL disables forward and shows the query taken from the URL. The search bar is
     * shown for searchable URL types, or always when showSearchTitle is set; otherwise the plain
     * title bar is shown.
     */
    public void onEventMainThread(WebViewUrl event) {
        if (event != null && event.url != null) {
            menuBar.setNavNextEnable(false);
            setQuery(SearchType.queryOf(event.url));
            if (showSearchTitle || SearchType.detect(event.url).isSearchable()) {
                searchResultTitleBar.setVisibility(GONE);
                searchResultBar.setVisibility(VISIBLE);
            } else {
                searchResultTitleBar.setVisibility(VISIBLE);
                searchResultBar.setVisibility(GONE);
            }
        }
    }

    public void onEventMainThread(WebViewTitle event) {
        if (event != null && event.title == null) {
        }
    }

    /**
     * Tells ChannelJsProxy which search type the loaded URL belongs to, then re-injects the
     * channel script into the web view for every URL except about:blank.
     */
    public void onEventMainThread(WebViewLoad event) {
        if (event != null && event.webView != null) {
            ChannelJsProxy.setSearchType(SearchType.detect(event.url));
            if (!SearchUrls.isAboutBlank(event.url)) {
                InjectJsType.reInjectChannelType(event.webView);
            }
        }
    }

    /**
     * event.view must be a FrameLayout when visible is true, because it is cast to one. Entering
     * fullscreen hides the normal layout, puts the video view first in videoLayout, forces
     * landscape, and sets the fullscreen and keep-screen-on window flags. Leaving reverses each of
     * these steps and forces portrait.
     */
    public void onEventMainThread(ViewVisibility event) {// full Screen
        if (event != null && event.view != null) {
            Activity activity = (Activity) getContext();
            if (event.visible) {
                nonVideoLayout.setVisibility(View.INVISIBLE);
                videoLayout.addView(event.view, 0);
                View child = ((FrameLayout) event.view).getFocusedChild();
                videoLayout.setVisibility(View.VISIBLE);

                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(lp);
                // setSystemUiVisibility is only called on API 14 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
                // ShowTitleRunnable is posted to run after the current layout pass.
                new Handler().post(new ShowTitleRunnable(this));

            } else {
                if (null != fullscreenHelper) {
                    fullscreenHelper.exitFullscreen();
                }
                videoLayout.setVisibility(View.INVISIBLE);
                videoLayout.removeView(event.view);
                // Clearing the field stops the event object from keeping the removed video view.
                event.view = null;
                nonVideoLayout.setVisibility(View.VISIBLE);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                lp.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                activity.getWindow().setAttributes(lp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
    }

    /**
     * When enabled, shows the search bar; when not, hides it. menuBar ends up GONE in both
     * branches.
     */
    public void onEventMainThread(ToggleFlag event) { // 显示 中央的输入框。
        if (event != null) {
            if (event.enabled) {
                searchResultBar.setVisibility(VISIBLE);
                menuBar.setVisibility(GONE);
            } else {
                searchResultBar.setVisibility(GONE);
                menuBar.setVisibility(GONE);
            }
        }
    }

    /**
     * When the menu is only being closed, the press is used up and the page does not go back. When
     * WebviewManager has no history to go back to, the press is handled as a back-exit.
     */
    public void onEventMainThread(BackPressedEvent event) { // 返回键。
        if (dismissMenuIfShowing()) {
            return;
        }
        if (!WebviewManager.getInstance().goBack()) {
            // The exit handler is called directly, so the menu check runs again and counts are
            // uploaded before GoHomeOrExitEvent is posted.
            onEventMainThread(new BackExitEvent());
        }
    }

    /**
     * Unlike BackExitEvent, this ends by posting BackToMainEvent rather than GoHomeOrExitEvent.
     * Both clear the query and upload URL counts first, and both are skipped when they only close
     * the menu.
     */
    public void onEventMainThread(ExitBrowserEvent event) {
        if (dismissMenuIfShowing()) {
            return;
        }
        clearQuery();
        sessionHelper.uploadUrlCount();
        QEventBus.getEventBus().post(new BackToMainEvent());
    }

    public void onEventMainThread(BackExitEvent event) {
        if (dismissMenuIfShowing()) {
            return;
        }
        clearQuery();
        sessionHelper.uploadUrlCount();
        QEventBus.getEventBus().post(new GoHomeOrExitEvent());
    }

    private void clearQuery() {
        setQuery("");
    }

    /**
     * Shares the current page. The title falls back to the app name when it is empty, or when it
     * looks like a bare domain: a run of non-whitespace containing ".cn" or ".com". A searchable
     * page shares a message quoting its query and a rebuilt search URL; any other page shares a
     * generic message and its own URL.
     */
    public void onEventMainThread(ShareEvent event) { // 分享
        WebviewInstance instance = WebviewManager.getInstance().getCurrent();
        if (instance != null) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_url_share);
            BrowserWebView webView = instance.getBrowserWebView();
            if (webView != null) {
                String title = webView.getTitle();
                String content = "";
                if (TextUtils.isEmpty(title)) {
                    title = getContext().getString(R.string.app_name);
                } else {
                    if (title.matches("\\S*\\.(cn|com)\\S*")) {
                        title = getContext().getString(R.string.app_name);
                    }
                }
                String url = webView.getUrl();
                SearchType type = SearchType.detect(url);
                if (type.isSearchable()) {
                    String query = SearchType.queryOf(url);
                    content = new StringBuffer()
                            .append(QihooApplication.getInstance().getString(R.string.i_discover_nice))
                            .append(type.getLabel())
                            .append('"')
                            .append(query)
                            .append('"')
                            .append(QihooApplication.getInstance().getString(R.string.url_share_content_common))
                            .toString();
                    // The shared link for a search page comes from the share manager's search URL
                    // for the same query and type, not from the URL the web view is showing.
                    url = getShareWebMgr().buildSearchUrl(query, type);
                } else {
                    content = QihooApplication.getInstance().getString(R.string.publish_a_good_discover)
                            + QihooApplication.getInstance().getString(R.string.url_share_content_common);
                }
                String  src = "m_so_share_others";

                //分享的URL带上参数，指明URL是从哪里分享出来的
                if (url != null)
                {
                    url = UrlParamUtil.addParam(url, "src", src);
                    getShareWebMgr().share(title, content, url, icon);
                    BrowserActivity.class.getName();
                    UrlCount.functionCount(UrlCount.FunctionCount.Share);
                }
            }
        }

    }

    /**
     * Created on first use with the view's context and reused afterwards.
     */
    public ShareResourceFetcher getShareWebMgr() {
        if (shareWebManager == null) {
            shareWebManager = new ShareResourceFetcher(getContext());
        }
        return shareWebManager;
    }

    /**
     * The first favorite after attachment requests a token and registers a FavoriteResultObserver.
     * Later favorites reuse both, so results for this view's requests go to one observer. The
     * page's original URL is stored along with its current URL and title.
     */
    public void onEventMainThread(AddFavoriteEvent event) {// 收藏
        WebviewInstance instance = WebviewManager.getInstance().getCurrent();
        if (instance != null) {
            BrowserWebView webView = instance.getBrowserWebView();
            if (webView != null) {
                String title = webView.getTitle();

                String url = webView.getUrl();
                String originalUrl = webView.getOriginalUrl();

                if (favoriteObserver == null) {
                    favoriteToken = DBFrontendManager.getInstance().requestToken();
                    favoriteObserver = new FavoriteResultObserver(this);
                    DBFrontendManager.getInstance().addObserver(favoriteObserver);
                }
                DBFrontendManager.
                        getInstance().
                        addFavorite(favoriteToken, url, title, originalUrl);
            }
        }
    }

    /**
     * Like back, the press only closes an open menu when one is visible and not animating.
     */
    public void onEventMainThread(ForwardPressedEvent event) { // 前进键。
        if (dismissMenuIfShowing()) {
            return;
        }
        WebviewManager.getInstance().goForward();
    }

    public void onEventMainThread(ToggleWebMenuEvent event) {
        toggleWebMenu();
    }

    /**
     * A ViewStub can only be inflated once, so the popup is inflated on the first call and shown
     * directly. Later calls only toggle its visibility.
     */
    public void toggleWebMenu() {
        if (webMenuPopup == null) {
            webMenuPopup = (WebMenuPopupLayout) webMenuStub.inflate();
            webMenuPopup.bindViews(webMenuPopup);
            webMenuPopup.show();
        } else {
            if (webMenuPopup.getVisibility() == View.VISIBLE) {
                webMenuPopup.hide();
            } else {
                webMenuPopup.show();
            }
        }
    }

    public void onEventMainThread(PanelButtonEvent event) {
        if (dismissMenuIfShowing()) {
            return;
        }
        QEventBus.getEventBus().post(new ShowWebviewTabsEvent());
    }

    public void onEventMainThread(ActivityCreatedEvent event) {
    }

    /**
     * Records the visit time and puts the instance on screen, then removes the sticky so a later
     * attach does not switch to it again.
     */
    public void onEventMainThread(WebviewHolder event) {
        if (event != null && event.instance != null) {
            currentWebview = event.instance;
            event.instance.setLastVisitTime(System.currentTimeMillis());
            switchWebInstance(event.instance);

            QEventBus.getEventBus().removeStickyEvent(WebviewHolder.class);
        }
    }

    /**
     * contentLayout is expected to hold at most one child, the instance on screen. The bar choice
     * follows the same rule as the WebViewUrl handler.
     */
    private void switchWebInstance(WebviewInstance instance) {
        PerfTracer perfTracer = PerfTracer.start();
        try {
            if (contentLayout == null) {
                return;
            }
            PerfTracer.start();
            int count = contentLayout.getChildCount();
            LogUtil2.assertTrue(count <= 1);
            if (showSearchTitle || SearchType.detect(instance.getUrl()).isSearchable()) {
                searchResultTitleBar.setVisibility(GONE);
                searchResultBar.setVisibility(VISIBLE);
            } else {
                searchResultTitleBar.setVisibility(VISIBLE);
                searchResultBar.setVisibility(GONE);
            }
            if (count == 0) {
                LogUtil2.debug("FunctionTracer", "switchWebInstance, childCount==0, addView");
                // A view can have only one parent, so the instance is taken out of any layout it
                // still belongs to before addView; otherwise addView throws.
                ViewParent parent = instance.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(instance);
                }
                setQuery(instance.getQuery());
                contentLayout.addView(instance);
            } else {
                View oldChild = contentLayout.getChildAt(0);
                // Switching to the instance already shown changes no views and keeps the query
                // text as it is.
                if (oldChild != instance) {
                    LogUtil2.debug("FunctionTracer", "switchWebInstance, childCount!=0, removeOldView, addView");
                    contentLayout.removeView(oldChild);

                    ViewParent parent = instance.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(instance);
                    }
                    setQuery(instance.getQuery());
                    contentLayout.addView(instance);
                }
            }
        } finally {
            // Stops the tracer started on entry, on every path including the early return for a
            // null contentLayout.
            perfTracer.stop();
        }
    }


    public void onEventMainThread(FragmentEnabledHolder holder) {
        if (holder != null) {
            if (holder.hidden) {
                if (placeholderView != null) {
                    placeholderView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Loads the holder's name as a URL in the current instance and posts a WebViewRef for its
     * underlying web view. Nothing happens if there is no current instance.
     */
    public void onEventMainThread(NameHolder nameHolder) {
        if (nameHolder != null) {
            WebviewInstance instance = WebviewManager.getInstance().getCurrent();
            if (instance != null) {
                instance.loadUrl(nameHolder.name);
                QEventBus.getEventBus().post(new WebViewRef(instance.getRealWebview()));
            }
        }
    }

    public void onEventMainThread(FragmentDetachHolder holder) {
    }

    com.qihoo.haosou.view.webview.FullscreenHelper fullscreenHelper = null;

    /**
     * The web menu popup is only themed if it has already been inflated. A popup inflated later
     * keeps its own look until the next applyTheme call.
     */
    public void applyTheme(int currentTheme, TypedArray a) {
        if (null != searchResultBar) {
            searchResultBar.applyStyle(currentTheme, a);
        }
        if (menuBar != null) {
            menuBar.applyTheme(currentTheme, a);
        }
        if (webMenuPopup != null) {
            webMenuPopup.applyTheme(currentTheme, a);
        }
    }

    /**
     * Returns true only when the popup was visible, was not animating, and has now been hidden.
     * Callers then stop handling the event. While the popup is animating this returns false, so
     * the event is handled as if no menu were open.
     */
    private boolean dismissMenuIfShowing() {
        if (webMenuPopup != null && webMenuPopup.getVisibility() == VISIBLE) {
            if (!webMenuPopup.getIsAnimtion()) {
                webMenuPopup.hide();
                return true;
            }
        }
        return false;
    }

    public void onEventMainThread(BooleanFlag flag) {
    }

    /**
     * Hiding takes effect at once. Showing is deferred: a HideViewRunnable carrying the flag is
     * posted to run 100 ms later.
     */
    public void setMenuBarVisible(boolean visible) {
        if (menuBar != null) {
            if (visible == false) {
                menuBar.setVisibility(GONE);
            } else {
                new Handler().postDelayed(new HideViewRunnable(this, visible), 100);
            }
        }
    }
}
