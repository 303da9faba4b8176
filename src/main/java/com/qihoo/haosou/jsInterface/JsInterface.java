package com.qihoo.haosou.jsInterface;

import android.content.Context;
import android.webkit.WebView;

/**
 * An object a page reaches by name through WebView.addJavascriptInterface. QihooWebview hands each
 * one its web view and context, and adds it only while canInject() is true.
 */
public abstract class JsInterface {

    public void setWebview(WebView webView) {
    }

    public void setContext(Context context) {
    }

    public abstract boolean canInject();
}
