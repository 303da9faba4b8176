package com.qihoo.haosou.core.view;

import android.view.View;

/**
 * The "more" icon opens the card's popup under it.
 */
class MoreClickListener implements View.OnClickListener {
	final CardTitleView view;

	MoreClickListener(CardTitleView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showPopup(v);
	}
}
