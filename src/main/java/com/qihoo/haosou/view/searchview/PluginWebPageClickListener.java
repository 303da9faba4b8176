/*
 * Posts a ViewState event asking to show the current tab's search type with an empty query,
 * opening in replace mode with home as the back target.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.ViewState;

class PluginWebPageClickListener implements View.OnClickListener {
    final PluginSearchViewResult owner;
    PluginWebPageClickListener(PluginSearchViewResult view) {
        super();
        owner = view;
    }

    @Override
    public void onClick(View v) {
        WebviewManager manager = WebviewManager.getInstance();
        WebviewInstance webviewInstance = manager.getCurrent();
        SearchType type = null;
        if (null != webviewInstance) {
            type = webviewInstance.getSearchType();
        }

        // With no current webview, or one whose search type is null, the request falls back to
        // SearchType.WebPage; the event carries the ordinal, not the enum, so reordering
        // SearchType changes what receivers get.
        if (null == type) {
            type = SearchType.WebPage;
        }
        TabOpenMode openType = TabOpenMode.replace;
        HomeMode backTo = HomeMode.home;
        QEventBus.getEventBus().post(new ViewState("", type.ordinal(), openType, backTo));
    }
}
