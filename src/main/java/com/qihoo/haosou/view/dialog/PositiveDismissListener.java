/*
 * Ensure-button handler used when no positive listener exists: a click only dismisses the
 * builder's dialog.
 */
package com.qihoo.haosou.view.dialog;

import android.view.View;

class PositiveDismissListener implements View.OnClickListener {
	final DialogBuilder builder;
	PositiveDismissListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		builder.dialog.dismiss();
	}
}
