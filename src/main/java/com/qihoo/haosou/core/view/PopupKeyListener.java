package com.qihoo.haosou.core.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back or menu closes the popup.
 */
class PopupKeyListener implements View.OnKeyListener {
	final CardPopupWindow popup;

	PopupKeyListener(CardPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			if (event.getAction() == KeyEvent.ACTION_UP && popup.isShowing()) {
				popup.dismiss();
			}
			return true;
		}
		return false;
	}
}
