/*
 * Passes clicks to the owner's searchClickListener, looked up at click time, without the button
 * lock that EditSearchClickListener adds; a null listener means nothing happens.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

class EditExtraClickForwarder implements View.OnClickListener {
    final BrowserSearchViewEdit owner;

    EditExtraClickForwarder(BrowserSearchViewEdit view) {
        super();
        owner = view;
    }

    @Override
    public void onClick(View v) {
        if (owner.searchClickListener != null) {
            owner.searchClickListener.onClick(v);
        }
    }
}
