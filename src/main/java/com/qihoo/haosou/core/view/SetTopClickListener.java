package com.qihoo.haosou.core.view;

import android.view.View;

/**
 * The popup's set-top button: closes the popup and reports the action for its card.
 */
class SetTopClickListener implements View.OnClickListener {
	final CardPopupWindow popup;

	SetTopClickListener(CardPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (popup.actionListener != null) {
			popup.actionListener.onUserAction(OnUserActionListener.ACTION_SET_TOP, popup.cardId);
		}
	}
}
