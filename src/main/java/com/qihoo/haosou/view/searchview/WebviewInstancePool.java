/*
 * Holds webview instances taken out of the tab list so they can be handed out again instead of
 * built anew. Instances leave in the order they came in, and each is reset on the way out unless
 * already idle.
 */
package com.qihoo.haosou.view.searchview;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.WebViewUrl;

import java.util.ArrayList;
import java.util.List;

public class WebviewInstancePool {
    private List<WebviewInstance> recycled = new ArrayList<WebviewInstance>();

    /**
     * Registering here is what delivers WebViewUrl events; unregisterFromBus must be called to
     * undo it.
     */
    public WebviewInstancePool() {
        QEventBus.getEventBus().register(this);
    }

    public void recycle(WebviewInstance webviewInstance) {
        recycled.add(webviewInstance);
    }

    /**
     * 从池中取某个webview里
     */
    public WebviewInstance obtain() {
        WebviewInstance instance = null;
        if (recycled.size() > 0) {
            instance = recycled.remove(0);
            // Stamping the visit time keeps a reused instance from counting as the oldest tab when
            // WebviewManager caps its list.
            instance.setLastVisitTime(System.currentTimeMillis());
            if (!instance.isIdle()) {
                instance.reset();
            }
        }
        return instance;
    }

    /**
     * 释放池中对象（释放所有webview实例）
     */
    public void releaseAll() {
        for (WebviewInstance recycleWebView : recycled) {
            recycleWebView.destroy();
        }
        recycled.clear();
    }

    public void unregisterFromBus() {
        QEventBus.getEventBus().unregister(this);
    }

    /**
     * On each WebViewUrl event only the head instance, the one obtain would return next, is reset
     * if busy; the rest are left as they are.
     */
    public void onEventMainThread(WebViewUrl viewUrl) {
        if (recycled.size() != 0) {
            WebviewInstance instance = null;
            instance = recycled.get(0);
            if (!instance.isIdle()) {
                instance.reset();
            }
        }
    }
}
