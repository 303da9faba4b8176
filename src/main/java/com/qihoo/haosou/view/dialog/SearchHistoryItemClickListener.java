package com.qihoo.haosou.view.dialog;

import android.view.View;

/**
 * A tap on the search-history row toggles its box.
 */
class SearchHistoryItemClickListener implements View.OnClickListener {
    final ClearHistoryView view;

    SearchHistoryItemClickListener(ClearHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.searchHistoryCheck.toggle();
    }
}
