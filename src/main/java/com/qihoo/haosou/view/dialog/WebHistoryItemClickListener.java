package com.qihoo.haosou.view.dialog;

import android.view.View;

/**
 * A tap on the web-history row toggles its box.
 */
class WebHistoryItemClickListener implements View.OnClickListener {
    final ClearHistoryView view;

    WebHistoryItemClickListener(ClearHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.webHistoryCheck.toggle();
    }
}
