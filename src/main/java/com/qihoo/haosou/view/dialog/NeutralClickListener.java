/*
 * On click, calls the neutral listener with the builder's current dialog and BUTTON_NEUTRAL, then
 * dismisses that dialog.
 */
package com.qihoo.haosou.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	NeutralClickListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		builder.neutralListener.onClick(builder.dialog, DialogInterface.BUTTON_NEUTRAL);
		builder.dialog.dismiss();
	}
}
