package com.qihoo.haosou.jsInterface;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.event.BackExitEvent;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.TabOpenMode;

/**
 * Lets a page drive the history of its web view: invoke(index, param) runs the HistoryMethod with
 * that index. go takes the number of steps in param, newwindow the url to open in a new tab.
 */
public class JsHistory extends JsInterface {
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
    public void invoke(int index, final String param) {
        final HistoryMethod method = HistoryMethod.GetMethod(index);
        if (method == null) {
            return;
        }
        // Pages call in on a binder thread; the web view is only touched on its own thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                switch (method) {
                    case back:
                        webView.goBack();
                        break;
                    case forword:
                        webView.goForward();
                        break;
                    case go:
                        try {
                            webView.goBackOrForward(Integer.parseInt(param));
                        } catch (NumberFormatException ignored) {
                        }
                        break;
                    case newwindow:
                        QEventBus.getEventBus().post(new SearchRequest(param, TabOpenMode.newTab, HomeMode.current));
                        break;
                    case close:
                        QEventBus.getEventBus().post(new BackExitEvent());
                        break;
                }
            }
        });
    }
}
