/*
 * Runs when the delete dialog for an in-progress download is confirmed. It asks the download
 * manager to delete the bean, passing the checkbox state, and shows a success or failure toast.
 */
package com.qihoo.haosou.fragment;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

final class DeleteTaskConfirmListener implements DialogInterface.OnClickListener {
	final ShowDeleteTaskDialogListener parent;
	final CheckBox checkBox;

	DeleteTaskConfirmListener(ShowDeleteTaskDialogListener showDeleteTaskDialogListener, CheckBox checkBox1) {
		parent = showDeleteTaskDialogListener;
		checkBox = checkBox1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.adapter.fragment.downloadManager.deleteDownload(parent.bean,
				checkBox.isChecked())) {
			Toast.makeText(parent.adapter.fragment.getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
			// Unlike the finished-file dialog, success here calls notifyDataSetChanged on the
			// adapter directly, so the list rebuilds from the download manager.
			parent.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(parent.adapter.fragment.getActivity(), R.string.delete_faile, Toast.LENGTH_SHORT).show();
		}
	}
}
