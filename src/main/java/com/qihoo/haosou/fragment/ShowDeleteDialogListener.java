/*
 * Shows the confirm dialog for deleting a finished download. It inflates the checkbox content
 * layout, sets the question and the checkbox label, and wires both the label and the positive
 * button to the same CheckBox. DeleteFileConfirmListener carries out the deletion when the user
 * confirms.
 */
package com.qihoo.haosou.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

final class ShowDeleteDialogListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
	final DownloadBean bean;

	ShowDeleteDialogListener(DownloadListAdapter downloadListAdapter, DownloadBean downloadBean) {
		adapter = downloadListAdapter;
		bean = downloadBean;
	}

	@Override
	public void onClick(View v) {
		View dialogContentView = LayoutInflater.from(adapter.fragment.getActivity()).inflate(R.layout.dialog_checkbox_content,
				null);
		CheckBox checkBox = (CheckBox) dialogContentView
				.findViewById(R.id.dialog_content_checkbox);
		TextView textView = (TextView) dialogContentView
				.findViewById(R.id.dialog_content_text);
		textView.setText(adapter.fragment.getActivity().getText(R.string.ensure_delete_download));
		TextView checkBoxText = (TextView) dialogContentView
				.findViewById(R.id.dialog_content_checkbox_text);
		checkBoxText
				.setText(adapter.fragment.getActivity().getText(R.string.checkbox_delete_download_file));
		// The label is a separate TextView, so its taps are routed here to flip the checkbox.
		checkBoxText.setOnClickListener(new DeleteFileCheckToggleListener(this, checkBox));
		// The CheckBox is read only when the positive button fires, so its state at that moment is
		// what deleteDownload receives. The cancel button is given a null listener.
		new DialogBuilder(adapter.fragment.getActivity())
				.setTitle(R.string.alert)
				.setCustomView(dialogContentView)
				.setPositiveButton(R.string.ensure, new DeleteFileConfirmListener(this, checkBox))
				.setNegativeButton(R.string.cancel, null).show();
	}
}
