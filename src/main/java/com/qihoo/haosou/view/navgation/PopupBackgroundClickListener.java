package com.qihoo.haosou.view.navgation;

import android.view.View;

/**
 * A tap on the dimmed background closes the menu, unless it is still sliding.
 */
class PopupBackgroundClickListener implements View.OnClickListener {
    final WebMenuPopupLayout popup;

    PopupBackgroundClickListener(WebMenuPopupLayout popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (!popup.getIsAnimtion()) {
            popup.hide();
        }
    }
}
