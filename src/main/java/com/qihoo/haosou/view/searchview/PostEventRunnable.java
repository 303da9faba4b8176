/*
 * Task that publishes a page's title and URL on the event bus. It trims the title, then posts a
 * TitleSubtitle and then a UrlEvent, in that order.
 */
package com.qihoo.haosou.view.searchview;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.TitleSubtitle;
import com.qihoo.haosou.model.WebViewPath;

class PostEventRunnable implements Runnable {
    final WebviewInstance owner;
    final String pageTitle;
    final String url;
    final WebViewPath result;

    PostEventRunnable(WebviewInstance paramQihooWebview, String pageTitle, String paramString2, WebViewPath paramWebViewPath) {
        this.owner = paramQihooWebview;
        this.pageTitle = pageTitle;
        url = paramString2;
        result = paramWebViewPath;
    }

    @Override
    public void run() {
        String title = this.pageTitle;
        // A null title is passed on as null rather than replaced with an empty string.
        if (title != null)
            title = title.trim();
        QEventBus.getEventBus().post((new TitleSubtitle(title, this.url)));
        QEventBus.getEventBus().post((new UrlEvent(this.url)));
    }
}
