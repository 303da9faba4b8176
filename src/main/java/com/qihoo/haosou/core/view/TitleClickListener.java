package com.qihoo.haosou.core.view;

import android.view.View;

/**
 * Hands a title tap to the listener set with setOnTitleClickListener.
 */
class TitleClickListener implements View.OnClickListener {
	final CardTitleView view;

	TitleClickListener(CardTitleView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.titleClickListener != null) {
			view.titleClickListener.onClick(v);
		}
	}
}
