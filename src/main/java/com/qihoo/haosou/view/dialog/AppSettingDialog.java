/*
 * Shows a dialog built from the dialog_show_application_setting layout. It has a version label
 * made of "V" plus the app_version_name string, and OK and cancel buttons whose listeners receive
 * this instance. Nothing in this class ever sets cancelable to anything but false.
 */
package com.qihoo.haosou.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class AppSettingDialog {
	Context context;
	ThemedDialog dialog;
	private boolean cancelable = false;
	private View contentView;


	public AppSettingDialog(Context context) {
		this.context = context;
	}

	public void show() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The dialog is reused across show calls. A repeat call dismisses it and replaces its
		// content view with a newly inflated one.
		if (dialog == null) {
			dialog = new ThemedDialog(context, R.style.QihooDialog);
		}else{
			dialog.dismiss();
		}
		// A new view is inflated on each call, so text and listeners set on the previous view are
		// dropped along with it.
		contentView = inflater.inflate(R.layout.dialog_show_application_setting, null);
		// The content fills the dialog's width and wraps its height.
		LinearLayout.LayoutParams alertDialogLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(contentView, alertDialogLayoutParams);

		dialog.setCancelable(cancelable);
		((TextView) contentView.findViewById(R.id.dialog_app_version)).setText("V"+context.getString(R.string.app_version_name));
		// commit button
		((Button) contentView.findViewById(R.id.button_ok)).setOnClickListener(new OkClickListener(this));
		((Button) contentView.findViewById(R.id.button_cancel)).setOnClickListener(new DismissClickListener(this));

		dialog.show();
	}
}
