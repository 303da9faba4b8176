/*
 * A Dialog that only forwards the given theme resource to its superclass.
 */
package com.qihoo.haosou.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {

	public ThemedDialog(Context context, int theme) {
		super(context, theme);
	}

}
