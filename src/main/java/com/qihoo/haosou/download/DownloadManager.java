package com.qihoo.haosou.download;

import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.db.DownloadDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The download list, oldest first, kept in the DownloadBean table. DownloadService runs the
 * transfers; this class asks it to start and stop them.
 */
public class DownloadManager {
	private static DownloadManager instance;

	private final Context context;
	private final DownloadDBHelper db;
	private final List<DownloadBean> beans;
	private boolean hasNew;

	private DownloadManager(Context context) {
		this.context = context;
		this.db = new DownloadDBHelper(context);
		this.beans = db.getAllDownloads();
		// Rows are rewritten as downloads go on, so the table's order is not the order they began.
		Collections.sort(beans, new Comparator<DownloadBean>() {
			@Override
			public int compare(DownloadBean a, DownloadBean b) {
				return Long.compare(a.time, b.time);
			}
		});
		// Nothing runs in a new process, so a download saved while running is paused.
		for (DownloadBean bean : beans) {
			if (isRunning(bean))
				bean.downloadState = DownloadState.Pause;
		}
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager(AppConfig.getContext());
		}
		return instance;
	}

	private static boolean isRunning(DownloadBean bean) {
		return bean.downloadState == DownloadState.Pending || bean.downloadState == DownloadState.Progress;
	}

	private void sendCommand(String action, DownloadBean bean) {
		context.startService(new Intent(context, DownloadService.class).setAction(action).putExtra("uuid", bean.uuid));
	}

	/** Adds the download if it is new, then has DownloadService fetch what is missing. */
	public void startDownload(DownloadBean bean) {
		if (!beans.contains(bean))
			beans.add(bean);
		update(bean);
		sendCommand("start", bean);
	}

	public void pauseDownload(DownloadBean bean) {
		bean.downloadState = DownloadState.Pause;
		update(bean);
		sendCommand("pause", bean);
	}

	/** Throws away the bytes fetched so far, so the next start begins again. */
	public void resetDownload(DownloadBean bean) {
		new File(bean.filePath).delete();
		bean.current = 0;
		bean.speed = 0;
		bean.downloadState = DownloadState.Stop;
		update(bean);
	}

	/** Stops and forgets the download, with its file when deleteFile is set. */
	public boolean deleteDownload(DownloadBean bean, boolean deleteFile) {
		if (isRunning(bean))
			sendCommand("pause", bean);
		beans.remove(bean);
		boolean deleted = db.deleteDownload(bean);
		if (deleteFile)
			new File(bean.filePath).delete();
		Intent intent = new Intent("brocast_download");
		intent.putExtra("conmmand_download", "delete_download");
		intent.putExtra("id_bean", bean);
		context.sendBroadcast(intent);
		return deleted;
	}

	public void clearAll(boolean deleteFiles) {
		for (DownloadBean bean : new ArrayList<DownloadBean>(beans)) {
			deleteDownload(bean, deleteFiles);
		}
	}

	/** Saves the bean's row; a rename gives the row a new path, so the old one goes by uuid. */
	public void update(DownloadBean bean) {
		db.deleteDownload(bean);
		db.createOrUpdate(bean);
	}

	public void complete(DownloadBean bean) {
		bean.current = bean.count;
		bean.speed = 0;
		update(bean);
	}

	/** Stops DownloadService once nothing is left to fetch. */
	public void afterComplete() {
		if (!isDownloading())
			context.stopService(new Intent(context, DownloadService.class));
	}

	/** Pauses what runs and lets the next getInstance read the table again. */
	public void release() {
		for (DownloadBean bean : beans) {
			if (isRunning(bean)) {
				bean.downloadState = DownloadState.Pause;
				update(bean);
			}
		}
		context.stopService(new Intent(context, DownloadService.class));
		synchronized (DownloadManager.class) {
			instance = null;
		}
	}

	DownloadBean findByUuid(String uuid) {
		for (DownloadBean bean : beans) {
			if (bean.uuid.equals(uuid))
				return bean;
		}
		return null;
	}

	public DownloadBean findByUrl(String url) {
		for (DownloadBean bean : beans) {
			if (bean.url.equals(url))
				return bean;
		}
		return null;
	}

	/** The unfinished download of url, or null. */
	public DownloadBean getDownloadingBean(String url) {
		for (DownloadBean bean : beans) {
			if (bean.url.equals(url) && !isDownloaded(bean))
				return bean;
		}
		return null;
	}

	/** The finished download of url, or null. */
	public DownloadBean getFinishedBean(String url) {
		for (DownloadBean bean : beans) {
			if (bean.url.equals(url) && isDownloaded(bean))
				return bean;
		}
		return null;
	}

	public boolean isDownloaded(DownloadBean bean) {
		return bean.downloadState == DownloadState.Complete;
	}

	public boolean isDownloading() {
		for (DownloadBean bean : beans) {
			if (isRunning(bean))
				return true;
		}
		return false;
	}

	/** The badge: a download started or finished since the list was last shown. */
	public boolean hasNewDownloads() {
		return hasNew;
	}

	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}

	public int getDownloadCount() {
		return beans.size();
	}

	public DownloadBean getDownload(int index) {
		return beans.get(index);
	}
}
