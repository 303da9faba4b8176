/*
 * Lets a tap on the label text in the in-progress task delete dialog flip the checkbox.
 * DeleteTaskConfirmListener later passes the checkbox state as the second argument of
 * deleteDownload.
 */
package com.qihoo.haosou.fragment;

import android.view.View;
import android.widget.CheckBox;

final class DeleteTaskCheckToggleListener implements View.OnClickListener {
	final ShowDeleteTaskDialogListener parent;
	final CheckBox checkBox;

	DeleteTaskCheckToggleListener(ShowDeleteTaskDialogListener showDeleteTaskDialogListener, CheckBox checkBox1) {
		parent = showDeleteTaskDialogListener;
		checkBox = checkBox1;
	}

	@Override
	public void onClick(View v) {
		checkBox.setChecked(!checkBox.isChecked());
	}
}
