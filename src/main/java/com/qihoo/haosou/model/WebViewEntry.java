/*
 * Holds a WebView and a URL in public fields with no constructor, so both start null.
 */
package com.qihoo.haosou.model;

import android.webkit.WebView;

public class WebViewEntry {
    public WebView webView;
    public String url;
}
