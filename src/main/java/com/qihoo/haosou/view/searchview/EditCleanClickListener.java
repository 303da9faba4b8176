package com.qihoo.haosou.view.searchview;

import android.view.View;

/**
 * The clear button: a set clean listener replaces the default, which empties the field and
 * focuses it again.
 */
class EditCleanClickListener implements View.OnClickListener {
    final BrowserSearchViewEdit owner;

    EditCleanClickListener(BrowserSearchViewEdit view) {
        super();
        owner = view;
    }

    @Override
    public void onClick(View v) {
        if (owner.cleanClickListener != null) {
            owner.cleanClickListener.onClick(v);
        } else {
            owner.setText("");
            owner.requestEditFocus();
        }
    }
}
