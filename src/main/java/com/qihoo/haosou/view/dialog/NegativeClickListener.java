/*
 * On click, calls the negative listener with the builder's current dialog and BUTTON_NEGATIVE,
 * then dismisses that dialog.
 */
package com.qihoo.haosou.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	NegativeClickListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
		builder.dialog.dismiss();
	}
}
