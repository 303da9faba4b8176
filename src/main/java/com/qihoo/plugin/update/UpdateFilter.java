package com.qihoo.plugin.update;

import com.qihoo.plugin.IPluginUpdateListener;
import com.qihoo.plugin.bean.UpdateInfo;
import com.qihoo.plugin.core.Log;

import java.io.File;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * An update policy for PluginUpdateManager.doUpdate: onCheckUpdate says whether to look for
 * updates, onUpdate(UpdateInfo) whether to take one; the progress is logged.
 */
public abstract class UpdateFilter implements IPluginUpdateListener {
	private static final String TAG = "PluginUpdate";

	public abstract boolean onCheckUpdate();

	/** Whether to download this update; yes unless overridden. */
	public boolean onUpdate(UpdateInfo info) {
		return true;
	}

	@Override
	public boolean onUpdate(boolean installed, UpdateInfo info) {
		return onUpdate(info);
	}

	@Override
	public boolean onUpdateList(List<UpdateInfo> infos) {
		return true;
	}

	@Override
	public void onStart(UpdateInfo info, File file, long totalSize) {
		Log.d(TAG, "start " + info.getTag() + " " + info.getVersion());
	}

	@Override
	public void onDownloading(UpdateInfo info, File file, long totalSize, int percent, long downloadedLength) {
	}

	@Override
	public void onComplete(UpdateInfo info, File file, long totalSize) {
		Log.i(TAG, "installed " + info.getTag() + " " + info.getVersion() + " as " + file);
	}

	@Override
	public void onThrowException(UpdateInfo info, Exception e) {
		Log.e(e);
	}

	@Override
	public void onTimeout(UpdateInfo info, ConnectTimeoutException e) {
		Log.e(e);
	}
}
