/*
 * Bridge object that pages may always have injected, and that turns two page calls into event-bus
 * posts. A page-finish call posts a WebViewHolder wrapping the WebView given through setWebview,
 * and a tab request posts the page's string as a TextItem.
 */
package com.qihoo.haosou.jsInterface;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.TextItem;
import com.qihoo.haosou.model.WebViewHolder;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class JsChannelHeader extends JsInterface{
    private WebView webView;
    @Override
    public void setWebview(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean canInject() {
        return true;
    }

    @JavascriptInterface
    public void pageFinish(){
        LogUtil2.info("FunctionTracer","receive page finish js");
        // webView is still null here if setWebview was not called before the page fires this.
        QEventBus.getEventBus().post(new WebViewHolder(webView));
    }

    @JavascriptInterface
    public void header_gotoTab(String param){
        QEventBus.getEventBus().post(new TextItem(param));
    }
}
