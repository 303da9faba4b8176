package com.qihoo.download.impl.so;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.download.base.AbsDownloadTask;
import com.qihoo.qplayer.util.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Fetches the player's native libraries (a zip for this CPU, see SoDownloadTask) and unpacks them
 * into the app's "player_so" folder. The listener hears on the main thread.
 */
public class SoDownloadManager implements AbsDownloadTask.ITaskListener {

	public interface IDowloadSoListener {
		void onDownloadFailed(AbsDownloadTask task);

		void onDownloadSizeChanged(AbsDownloadTask task);

		void onDownloadSucess(AbsDownloadTask task);
	}

	private static SoDownloadManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IDowloadSoListener listener;
	private int retryTimes = 6;
	private SoDownloadTask task;
	private File libDir;

	public static synchronized SoDownloadManager getInstance() {
		if (instance == null) {
			instance = new SoDownloadManager();
		}
		return instance;
	}

	private static File libDir(Context context) {
		return context.getDir("player_so", Context.MODE_PRIVATE);
	}

	/** True until the libraries have been unpacked. */
	public boolean needDownloadSo(Context context) {
		String[] files = libDir(context).list();
		return files == null || files.length == 0;
	}

	public void setRetryTimes(int times) {
		retryTimes = times;
	}

	public void setListener(IDowloadSoListener listener) {
		this.listener = listener;
	}

	/** Starts the download unless one is running. */
	public synchronized void downloadSo(Context context) {
		if (task != null) {
			return;
		}
		libDir = libDir(context);
		task = new SoDownloadTask(context);
		task.setMaxRetryTimes(retryTimes);
		task.setTaskListener(this);
		task.startDownload();
	}

	@Override
	public void onTaskStatusChanged(final AbsDownloadTask changed) {
		int status = changed.getDownloadStatus();
		if (status != 50 && status != 60 && status != 80) {
			return;
		}
		final boolean ok = status == 60 && unzip(changed);
		synchronized (this) {
			task = null;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (ok) {
					listener.onDownloadSucess(changed);
				} else {
					listener.onDownloadFailed(changed);
				}
			}
		});
	}

	@Override
	public void onTaskSizeChanged(final AbsDownloadTask changed) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDownloadSizeChanged(changed);
				}
			}
		});
	}

	@Override
	public void onTaskSpeedChanged(AbsDownloadTask changed) {
	}

	/** Unpacks the zip's files (folders in it are flattened) and deletes the zip. */
	private boolean unzip(AbsDownloadTask done) {
		File zip = new File(((SoDownloadTask) done).createSavePath());
		try {
			ZipFile zipFile = new ZipFile(zip);
			try {
				java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					if (entry.isDirectory()) {
						continue;
					}
					InputStream in = zipFile.getInputStream(entry);
					OutputStream out = new FileOutputStream(new File(libDir, new File(entry.getName()).getName()));
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
						in.close();
					}
				}
			} finally {
				zipFile.close();
			}
			zip.delete();
			return true;
		} catch (IOException e) {
			MyLog.e("SoDownloadManager", "unzip failed: " + e);
			File[] partial = libDir.listFiles();
			if (partial != null) {
				for (File f : partial) {
					f.delete();
				}
			}
			return false;
		}
	}
}
