/*
 * Forwards clicks to the owner's cancelClickListener, read at click time so a listener set after
 * construction still gets them; a null listener means the click is ignored.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

class EditClickForwarder implements View.OnClickListener {
    final BrowserSearchViewEdit owner;
    EditClickForwarder(BrowserSearchViewEdit view) {
        super();
        owner = view;
    }
    @Override
    public void onClick(View v) {
        if (owner.cancelClickListener != null) {
            owner.cancelClickListener.onClick(v);
        }
    }
}
