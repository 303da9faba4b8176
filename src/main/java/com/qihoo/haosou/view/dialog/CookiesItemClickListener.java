package com.qihoo.haosou.view.dialog;

import android.view.View;

/**
 * A tap on the cookies row toggles its box.
 */
class CookiesItemClickListener implements View.OnClickListener {
    final ClearHistoryView view;

    CookiesItemClickListener(ClearHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cookiesCheck.toggle();
    }
}
