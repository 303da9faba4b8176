package com.qihoo.plugin;

import com.qihoo.plugin.bean.UpdateInfo;

import java.io.File;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/** Decides on and follows plugin updates (PluginUpdateManager). */
public interface IPluginUpdateListener {
	/** Whether to download this update; installed says an older version of the plugin is installed. */
	boolean onUpdate(boolean installed, UpdateInfo info);

	/** Whether to go on with these updates. */
	boolean onUpdateList(List<UpdateInfo> infos);

	void onStart(UpdateInfo info, File file, long totalSize);

	void onDownloading(UpdateInfo info, File file, long totalSize, int percent, long downloadedLength);

	/** The update is downloaded, checked and installed as file. */
	void onComplete(UpdateInfo info, File file, long totalSize);

	void onThrowException(UpdateInfo info, Exception e);

	void onTimeout(UpdateInfo info, ConnectTimeoutException e);
}
