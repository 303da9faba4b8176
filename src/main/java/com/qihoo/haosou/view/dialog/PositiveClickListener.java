/*
 * On click, calls the positive listener with the builder's current dialog and BUTTON_POSITIVE,
 * then dismisses that dialog.
 */
package com.qihoo.haosou.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	PositiveClickListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
		builder.dialog.dismiss();
	}
}
