/*
 * Lets a tap on the label text in the finished-file delete dialog flip the checkbox.
 * DeleteFileConfirmListener later passes the checkbox state as the second argument of
 * deleteDownload.
 */
package com.qihoo.haosou.fragment;

import android.view.View;
import android.widget.CheckBox;

final class DeleteFileCheckToggleListener implements View.OnClickListener {
	final ShowDeleteDialogListener parent;
	final CheckBox checkBox;

	DeleteFileCheckToggleListener(ShowDeleteDialogListener showDeleteDialogListener, CheckBox checkBox1) {
		parent = showDeleteDialogListener;
		checkBox = checkBox1;
	}

	@Override
	public void onClick(View v) {
		checkBox.setChecked(!checkBox.isChecked());
	}
}
