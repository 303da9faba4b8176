/*
 * Hosts a web page under a search-result title bar and opens URLs sent over the event bus. The
 * fragment registers on the bus in its constructor, so a SubtitleHolder can arrive before the view
 * exists; the URL is then kept in pendingUrl and loaded by onCreateView. Back presses walk the web
 * history first. openUrlInTab hands URLs off by posting a FragmentSpec for BrowserFragment
 * followed by a SearchRequest.
 */
package com.qihoo.haosou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.FragmentSpec;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.model.SubtitleHolder;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.BrowserSearchViewResult;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchBrowserView;
import com.qihoo.haosou.view.searchview.TabOpenMode;
import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.view.webview.PageProgressView;
import com.qihoo.haosou.view.webview.VideoEnabledWebView;
import com.qihoo.haosou.view.webview.client.BaseWebViewClient;
import com.qihoo.haosou.view.webview.chrome.ProgressChromeClient;

import java.net.URL;

public class MainFindFragment extends BaseFragment {
    BrowserSearchViewResult searchResultBar;
    /**
     * Last URL received through a SubtitleHolder; onCreateView loads it when it is set.
     */
    private String pendingUrl;
    private BrowserWebView webView = null;
    /**
     * Created at construction, so each onCreateView sets the same client instance on its web view.
     */
    BaseWebViewClient webViewClient = new FindWebViewClient(this);

    public MainFindFragment() {
        QEventBus.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_layout, null);
        webView = (BrowserWebView) rootView.findViewById(R.id.find_webview);
        PageProgressView progress = (PageProgressView) rootView.findViewById(R.id.progress);
        VideoEnabledWebView webview = webView.getWebview();
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new ProgressChromeClient(webview, progress));
        searchResultBar = (BrowserSearchViewResult) rootView.findViewById(R.id.search_result_bar);
        searchResultBar.hideCancelButton();
        searchResultBar.getTitleView().setOnClickListener(new FindEntryClickListener(this));
        // Loads a URL that arrived before the web view existed.
        if (pendingUrl != null) {
            loadUrl(pendingUrl);
        }
        // A freshly created view has no history, so the cancel button starts hidden.
        if (!webView.canGoBack()) searchResultBar.getCancelButton().setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QEventBus.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current page on every resume.
        if (webView != null && webView.getWebview() != null) {
            webView.getWebview().reload();
        }
    }

    /**
     * 记录收到的网址，若当前页面不同则加载
     */
    public void onEventMainThread(SubtitleHolder event) {
        // pendingUrl is updated even when no view exists yet, so onCreateView can load it later.
        // With a view, the URL is loaded unless isSamePage matches it to the current page.
        pendingUrl = event.getText();
        String mCurrentUrl = webView != null ? webView.getUrl() : null;
        if (webView != null && !isSamePage(pendingUrl, mCurrentUrl)) {
            loadUrl(event.getText());
        }
    }

    /**
     * Two URLs match when their hosts are equal and either both paths are root ("" or "/") or both
     * are the same non-root path. Scheme, port and query are not compared, so two URLs on one host
     * and path that differ only in the query match. Empty input or a malformed URL gives false.
     */
    private boolean isSamePage(String oldUrl, String newUrl) {
        boolean res = false;
        if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(newUrl)) {
            try {
                URL oldHost = new URL(oldUrl);
                URL newHost = new URL(newUrl);
                if (oldHost.getHost().equals(newHost.getHost())) {
                    if (isRootPath(oldHost.getPath()) && isRootPath(newHost.getPath()))
                        res = true;
                    else {
                        if (!isRootPath(oldHost.getPath()) && !isRootPath(newHost.getPath()) && oldHost.getPath().equals(newHost.getPath()))
                            res = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public boolean isRootPath(String urlPath) {
        return TextUtils.isEmpty(urlPath) || "/".equals(urlPath);
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // Goes back in the web history when possible; otherwise hides the cancel button and leaves
        // the decision to BaseFragment.
        if (webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            searchResultBar.getCancelButton().setVisibility(View.GONE);
            handled = super.onBackPressed();
        }
        return handled;
    }

    /**
     * 在当前页打开
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean openNewTab(String url) {
        // Opens in a new tab with the home mode.
        return openUrlInTab(url, TabOpenMode.newTab.ordinal(),
                HomeMode.home.ordinal());

    }

    /**
     * 按指定的标签模式和主页模式打开网址
     */
    public boolean openUrlInTab(String url, int openInTabMode, int openHomeMode) {
        final SearchRequest evtParams;

        // Sets the static showSearchTitle flag before any events are posted.
        SearchBrowserView.showSearchTitle = true;

        // The integer modes are matched against enum ordinals. Any value that does not match falls
        // back to newTab for the tab mode and home for the home mode.
        TabOpenMode tabMode = TabOpenMode.newTab;
        if (openInTabMode == TabOpenMode.currTab.ordinal()) {
            tabMode = TabOpenMode.currTab;
        } else if (openInTabMode == TabOpenMode.replace.ordinal()) {
            tabMode = TabOpenMode.replace;
        }

        HomeMode homeMode = HomeMode.home;
        if (openHomeMode == HomeMode.current.ordinal()) {
            homeMode = HomeMode.current;
        } else if (openHomeMode == HomeMode.keep.ordinal()) {
            homeMode = HomeMode.keep;
        }

        evtParams = new SearchRequest(url,
                tabMode, homeMode);
        // The BrowserFragment switch is posted before the SearchRequest, and the method returns
        // true in every case.
        QEventBus.getEventBus().post(new FragmentSpec(BrowserFragment.class, true));
        QEventBus.getEventBus().post(evtParams);
        return true;
    }
}
