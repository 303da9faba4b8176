/*
 * A refresh click calls setRefrshView(false) on the owner, counts the action with UrlCount, then
 * posts a RefreshEvent, on which WebviewManager reloads its current webview.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.model.RefreshEvent;

class ResultRefreshClickListener implements View.OnClickListener {
    final BrowserSearchViewResult owner;
    ResultRefreshClickListener(BrowserSearchViewResult view) {
        super();
        owner = view;
    }
    @Override
    public void onClick(View v) {
        owner.setRefrshView(false);
        UrlCount.functionCount(UrlCount.FunctionCount.SearchViewRefresh);

        QEventBus.getEventBus().post(new RefreshEvent());
    }
}
