/*
 * Hides the popup and posts the dismiss-overlay event when the background is tapped, unless a show
 * or hide animation is still running.
 */
package com.qihoo.haosou.view.dialog;

import android.view.View;

class PopupBackgroundClickListener implements View.OnClickListener {
    final FragmentQueryPopupLayout popup;

    PopupBackgroundClickListener(FragmentQueryPopupLayout popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (!popup.getIsAnimtion()) {
            popup.hide(true);
        }
    }
}
