/*
 * WebView client for the plugin page that keeps the page from navigating itself. Any URL it would
 * load is instead sent to the browser fragment through WebviewManager, and is remembered as the
 * fragment's initialUrl. The page-finished and error callbacks only pass through to
 * BaseWebViewClient.
 */
package com.qihoo.haosou.fragment;

import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.FragmentSpec;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchOpenParams;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;
import com.qihoo.haosou.view.searchview.WebviewManager;
import com.qihoo.haosou.view.webview.client.BaseWebViewClient;

class PluginWebViewClient extends BaseWebViewClient
{
    final PluginWebviewFragment fragment;
    
    PluginWebViewClient(PluginWebviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // The search type is detected from the URL itself; the current tab is replaced and home is
        // given as the source.
        SearchOpenParams params = new SearchOpenParams(url,
                SearchType.detect(url), TabOpenMode.replace, HomeMode.home);
        // Asks for BrowserFragment to be shown before the URL is loaded through the shared
        // WebviewManager, using the view's context.
        QEventBus.getEventBus().post(new FragmentSpec(BrowserFragment.class, true));
        WebviewManager.getInstance().loadUrl(view.getContext(), params);
        fragment.initialUrl = url;
        // Returning true tells the WebView the load is handled, so the plugin page itself stays
        // where it is.
        return true;
    }

}
