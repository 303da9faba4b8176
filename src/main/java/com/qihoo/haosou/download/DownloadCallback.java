/*
 * Reports the HTTP download of one DownloadBean to the rest of the app. Each callback updates the
 * bean's state, byte counts or file name. It then sends a "brocast_download" broadcast whose
 * "conmmand_download" extra names the step and whose "id_bean" extra carries the bean, which
 * DownloadFragment listens for. Progress and renames are saved through
 * DownloadManager.getInstance().update. Success goes through the manager's complete and then
 * afterComplete.
 */
package com.qihoo.haosou.download;

import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.http.ResponseCallback;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.io.File;

class DownloadCallback extends ResponseCallback<File> {
	final DownloadService service;
	final DownloadBean bean;
	/**
	 * Bytes seen at the previous progress call, seeded from bean.current so the first speed of a
	 * resumed download counts only new bytes.
	 */
	long lastBytes;

	DownloadCallback(DownloadService service, DownloadBean bean) {
		this.lastBytes = bean.current;
		this.service = service;
		this.bean = bean;
	}

	@Override
	public void onStart() {
		this.service.manager.setHasNew(true);

		this.bean.downloadState = DownloadState.Pending;
		Intent intent = new Intent("brocast_download");
		intent.putExtra("conmmand_download", "start_download");
		intent.putExtra("id_bean", this.bean);
		this.service.sendBroadcast(intent);
		LogUtil2.debug("downlaod start");
		super.onStart();
	}

	@Override
	public void onLoading(long count, long current, long interval) {
		this.bean.count = count;
		this.bean.current = current;
		// A negative interval falls back to getRate().
		if (interval < 0L)
			interval = getRate();
		// The speed is the bytes received since the last call divided by interval, times 1000. For
		// example, 51200 new bytes with interval 500 gives 102400.
		this.bean.speed = (long) (1000.0F * ((float) (current - this.lastBytes) / (float) interval));
		this.lastBytes = current;
		this.bean.downloadState = DownloadState.Progress;

		Intent intent = new Intent("brocast_download");
		intent.putExtra("conmmand_download", "loading_download");
		intent.putExtra("id_bean", this.bean);
		this.service.sendBroadcast(intent);
		DownloadManager.getInstance().update(this.bean);

		super.onLoading(count, current, interval);
	}

	@Override
	public void onSuccess(File file) {
		this.bean.downloadState = DownloadState.Complete;
		this.service.manager.complete(this.bean);
		// Files other than .apk set the new-items flag again when they finish.
		if (!this.bean.fileName.endsWith(".apk"))
			this.service.manager.setHasNew(true);
		Intent intent = new Intent("brocast_download");
		intent.putExtra("conmmand_download", "success_download");
		intent.putExtra("id_bean", this.bean);
		this.service.sendBroadcast(intent);
		this.service.manager.afterComplete();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		Intent intent = new Intent("brocast_download");
		intent.putExtra("conmmand_download", "stop_download");
		intent.putExtra("id_bean", this.bean);
		// Failures default to Pause, and the message text can override this. A message containing
		// "416" (as in an HTTP range-not-satisfiable error) marks the download Complete, and one
		// containing "fatal error" marks it Error. The state is settled before the broadcast is
		// sent.
		this.bean.downloadState = DownloadState.Pause;
		LogUtil2.debug("onFailure = " + strMsg);
		if (!TextUtils.isEmpty(strMsg)) {
			if (strMsg.contains("416")) {
				this.bean.downloadState = DownloadState.Complete;
			} else if (strMsg.contains("fatal error")) {
				this.bean.downloadState = DownloadState.Error;
			}
		}
		this.service.sendBroadcast(intent);
		AppSettings.createDirs();
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onRename(String newFilePath) {
		// The bean takes the file name and the full path reported by the downloader.
		File newFile = new File(newFilePath);
		if (newFile.getName() != this.bean.fileName) {
			this.bean.fileName = newFile.getName();
			this.bean.filePath = newFilePath;
		}
		Intent intent = new Intent("brocast_download");
		intent.putExtra("conmmand_download", "rename_download");
		intent.putExtra("id_bean", this.bean);
		this.service.sendBroadcast(intent);
		DownloadManager.getInstance().update(this.bean);
		super.onRename(newFilePath);
	}
}
