/*
 * When a finished download's row is tapped, opens the file through ApkInstaller and then reports
 * the open to DownloadManager2.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadManager2;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

final class OpenFileClickListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
	final DownloadBean bean;

	OpenFileClickListener(DownloadListAdapter downloadListAdapter, DownloadBean downloadBean) {
		adapter = downloadListAdapter;
		bean = downloadBean;
	}

	@Override
	public void onClick(View v) {
		ApkInstaller.openFile(adapter.fragment.getActivity(), bean.filePath);
		// Any exception from the report is caught and dropped, so it never reaches the click
		// dispatch, and the file has already been opened by then.
		try {
			DownloadManager2.getInstance(QihooApplication.getInstance()).onFileOpened(bean);
		} catch (Exception e) {
		}
	}
}
