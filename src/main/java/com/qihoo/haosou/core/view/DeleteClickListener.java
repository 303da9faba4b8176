package com.qihoo.haosou.core.view;

import android.view.View;

/**
 * The popup's delete button: closes the popup and reports the action for its card.
 */
class DeleteClickListener implements View.OnClickListener {
	final CardPopupWindow popup;

	DeleteClickListener(CardPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (popup.actionListener != null) {
			popup.actionListener.onUserAction(OnUserActionListener.ACTION_DELETE, popup.cardId);
		}
	}
}
