package com.qihoo.haosou.download;

import android.content.Context;

import com.qihoo.haosou._public.funccount.UrlCount;

/** Hears what the user does with finished downloads. */
public class DownloadManager2 {
	private static DownloadManager2 instance;

	public static synchronized DownloadManager2 getInstance(Context context) {
		if (instance == null)
			instance = new DownloadManager2();
		return instance;
	}

	/** Counts the open of a finished download. */
	public void onFileOpened(DownloadBean bean) {
		UrlCount.functionCount("download_open");
	}
}
