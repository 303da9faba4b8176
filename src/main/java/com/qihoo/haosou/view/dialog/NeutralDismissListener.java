/*
 * Neutral-button handler used when no neutral listener exists: a click only dismisses the
 * builder's dialog.
 */
package com.qihoo.haosou.view.dialog;

import android.view.View;

class NeutralDismissListener implements View.OnClickListener {
	final DialogBuilder builder;
	NeutralDismissListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		builder.dialog.dismiss();
	}
}
