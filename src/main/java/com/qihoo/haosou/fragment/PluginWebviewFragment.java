/*
 * Shows one web page for a web-type topic inside its own browser view. The address given to the
 * constructor is kept both in a field and in the arguments bundle, so a fragment recreated through
 * the no-argument constructor reads it back in onCreateView. Each view creation builds a new
 * browser view, sets download, page and fullscreen video clients, and loads the address directly,
 * after one decode, or as a search query.
 */
package com.qihoo.haosou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.view.webview.FullscreenVideoClient;
import com.qihoo.haosou.view.webview.VideoEnabledWebView;
import com.qihoo.haosou.view.webview.WebDownloadListener;


public class PluginWebviewFragment extends BaseFragment {
    /**
     * Format template; %1$s receives text that is not an address.
     */
    private String defaultSearchUrl = "http://m.search.example/s?q=%1$s&src=home_input&srcg=home&cs_app_home=1";
    BrowserWebView mBrowserView = null;
    String initialUrl;

    /** Used when the framework recreates the fragment; the url comes back from its arguments. */
    public PluginWebviewFragment() {
    }

    public PluginWebviewFragment(String url) {
        super();
        initialUrl = url;
        Bundle args = new Bundle();
        // Stored under initialUrl so it survives recreation, when only the arguments are restored.
        args.putString("initialUrl", url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field is null after recreation, and the arguments bundle supplies the address then.
        if (initialUrl == null && getArguments() != null) {
            initialUrl = getArguments().getString("initialUrl");
        }
        mBrowserView = new BrowserWebView(inflater.getContext());
        VideoEnabledWebView webView = mBrowserView.getWebview();
        webView.setDownloadListener(new WebDownloadListener(mBrowserView));
        webView.setWebViewClient(new PluginWebViewClient(this));
        webView.setWebChromeClient(new FullscreenVideoClient(webView));
        mBrowserView.getWebview().setOption("channelJs", false);
        mBrowserView.getWebview().setOption("setType", false);
        // Null or empty addresses load nothing. Example: a plain word such as news is not an
        // address even after decoding, so it fills the template's %1$s slot.
        if (!TextUtils.isEmpty(initialUrl)){
            if (UrlParamUtil.isUrl(initialUrl)){
                mBrowserView.loadUrl(initialUrl);
            } else if (UrlParamUtil.isUrl(PluginFragment.decodeOrKeep(initialUrl))) {
                mBrowserView.loadUrl(PluginFragment.decodeOrKeep(initialUrl));
            }else {
                mBrowserView.loadUrl(String.format(defaultSearchUrl, initialUrl));
            }

        }
        return mBrowserView;
    }

}
