/*
 * Cancel-button handler used when no negative listener exists: a click only dismisses the
 * builder's dialog.
 */
package com.qihoo.haosou.view.dialog;

import android.view.View;

class NegativeDismissListener implements View.OnClickListener {
	final DialogBuilder builder;
	NegativeDismissListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View view) {
		builder.dialog.dismiss();
	}
}
