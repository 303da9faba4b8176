/*
 * A dialog with the QihooTransparentDialog style and progress_layout content; the constructor
 * argument decides whether it can be cancelled.
 */
package com.qihoo.haosou.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class TransparentProgressDialog extends Dialog {

	public TransparentProgressDialog(Context context, boolean isCancelable) {
		super(context, R.style.QihooTransparentDialog);
		setContentView(R.layout.progress_layout);
		setCancelable(isCancelable);
	}

}
