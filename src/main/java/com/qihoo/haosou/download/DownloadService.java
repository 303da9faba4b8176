package com.qihoo.haosou.download;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.qihoo.haosou.core.http.AsyncHttpTask;
import com.qihoo.haosou.core.net.HttpRequester;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the transfers DownloadManager asks for: action "start" or "pause" with the extra "uuid".
 * A start continues the partial file; DownloadCallback reports progress.
 */
public class DownloadService extends Service {
	final DownloadManager manager = DownloadManager.getInstance();
	private final Map<String, AsyncHttpTask<File>> tasks = new HashMap<String, AsyncHttpTask<File>>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String uuid = intent == null ? null : intent.getStringExtra("uuid");
		DownloadBean bean = uuid == null ? null : manager.findByUuid(uuid);
		AsyncHttpTask<File> task = tasks.get(uuid);
		if ("pause".equals(intent == null ? null : intent.getAction())) {
			if (task != null)
				task.cancel(false);
			tasks.remove(uuid);
		} else if (bean != null && (task == null || task.getStatus() == AsyncTask.Status.FINISHED)) {
			tasks.put(uuid, new HttpRequester(bean.userAgent).downloadFile(bean.url, bean.filePath, true,
					new DownloadCallback(this, bean)));
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		for (AsyncHttpTask<File> task : tasks.values()) {
			task.cancel(false);
		}
		tasks.clear();
		super.onDestroy();
	}
}
