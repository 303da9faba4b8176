package com.qihoo.haosou.view.searchview;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.TitleSubtitle;
import com.qihoo.haosou.model.WebViewPath;

class PostEventRunnable implements Runnable {
    final WebviewInstance owner;
    final String query;
    final String url;
    final WebViewPath result;

    PostEventRunnable(WebviewInstance paramQihooWebview, String paramString1, String paramString2, WebViewPath paramWebViewPath) {
        this.owner = paramQihooWebview;
        query = paramString1;
        url = paramString2;
        result = paramWebViewPath;
    }

    @Override
    public void run() {
        String title = this.query;
        if (title != null)
            title = title.trim();
        QEventBus.getEventBus().post((new TitleSubtitle(title, this.url)));
        QEventBus.getEventBus().post((new UrlEvent(this.url)));
    }
}
