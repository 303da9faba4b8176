/*
 * Runs when the delete dialog for a finished download is confirmed. It asks the download manager
 * to delete the bean, passing the checkbox state, and shows a success or failure toast.
 */
package com.qihoo.haosou.fragment;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

final class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
	final ShowDeleteDialogListener parent;
	final CheckBox checkBox;

	DeleteFileConfirmListener(ShowDeleteDialogListener showDeleteDialogListener, CheckBox checkBox1) {
		parent = showDeleteDialogListener;
		checkBox = checkBox1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.adapter.fragment.downloadManager.deleteDownload(parent.bean,
				checkBox.isChecked())) {
			Toast.makeText(parent.adapter.fragment.getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
			// Success reaches the fragment as an empty message with what 0 on its uiHandler, and
			// the adapter is not touched here.
			parent.adapter.fragment.uiHandler.sendEmptyMessage(0);
		} else {
			Toast.makeText(parent.adapter.fragment.getActivity(), R.string.delete_faile, Toast.LENGTH_SHORT).show();
		}
	}
}
