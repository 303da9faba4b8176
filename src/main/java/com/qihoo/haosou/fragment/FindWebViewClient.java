/*
 * Hands every URL that the find page's WebView is about to load to the fragment's openNewTab; its
 * boolean result tells the WebView whether the load was handled.
 */
package com.qihoo.haosou.fragment;

import android.webkit.WebView;

import com.qihoo.haosou.view.webview.client.BaseWebViewClient;

class FindWebViewClient extends BaseWebViewClient
{
    final MainFindFragment fragment;
    
    FindWebViewClient(MainFindFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return fragment.openNewTab(url);
    }
}
