/*
 * Does the same as QuickSearchButtonListener for another view: hands the owner's text and
 * inputWindowName to searchListener, if one is set.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

class QuickSearchEditSearchListener implements View.OnClickListener {
    final QuickSearchViewEdit owner;
    QuickSearchEditSearchListener(QuickSearchViewEdit view) {
        super();
        owner = view;
    }

    @Override
    public void onClick(View v) {
        if(owner.searchListener != null){
            owner.searchListener.onSearch(owner.getText(), owner.inputWindowName);
        }
    }
}
