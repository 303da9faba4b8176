/*
 * Turns the Enter key on a view into one call to the owner's enterKeyCallback.
 */
package com.qihoo.haosou.view.searchview;

import android.view.KeyEvent;
import android.view.View;

class EditEnterKeyListener implements View.OnKeyListener {
    final BrowserSearchViewEdit owner;

    EditEnterKeyListener(BrowserSearchViewEdit view) {
        super();
        owner = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Enter is consumed on both down and up so the view never handles it itself, but the
        // callback runs only on the up event; enterKeyCallback must be non-null by then.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                owner.enterKeyCallback.onEnter();
            }
            return true;
        }

        return false;
    }
}
