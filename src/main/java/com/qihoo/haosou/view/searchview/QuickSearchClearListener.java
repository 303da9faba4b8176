/*
 * A custom closeClickListener replaces the default clear action; without one the field is emptied
 * and given focus so typing can resume at once.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

class QuickSearchClearListener implements View.OnClickListener {
    final QuickSearchViewEdit owner;
    QuickSearchClearListener(QuickSearchViewEdit view) {
        super();
        owner = view;
    }

    @Override
    public void onClick(View view) {
        if (owner.closeClickListener != null) {
            owner.closeClickListener.onClick(view);
        } else {
            owner.searchEditText.setText("");
            owner.searchEditText.requestFocus();
        }
    }
}
