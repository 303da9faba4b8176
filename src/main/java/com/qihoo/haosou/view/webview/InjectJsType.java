package com.qihoo.haosou.view.webview;

import android.webkit.WebView;

import com.qihoo.haosou.view.searchview.SearchType;

import utils.JavaScriptFilter;

/**
 * Tells a page's channel header which search type is current, as the variable channel_type (the
 * type's key, e.g. 'News'). Nothing is put in while script injection is off, for a web view whose
 * "setType" option is off, or for a type that is not a search.
 */
public class InjectJsType {

    public static void reInjectChannelType(WebView webView) {
        if (!JavaScriptFilter.getInstance().isJsInjectOn()) {
            return;
        }
        if (webView instanceof VideoEnabledWebView && !((VideoEnabledWebView) webView).getOption("setType")) {
            return;
        }
        SearchType type = ChannelJsProxy.getSearchType();
        if (type.isSearchable()) {
            webView.loadUrl("javascript:var channel_type='" + type.getKey() + "';");
        }
    }
}
