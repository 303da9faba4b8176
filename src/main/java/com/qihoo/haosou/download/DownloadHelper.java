package com.qihoo.haosou.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.qihoo.haosou.config.AppSettings;

import java.io.File;
import java.util.UUID;

public class DownloadHelper {

	/**
	 * Starts downloading url into AppSettings.rootDir, or continues its unfinished download. The
	 * arguments after url are those of a WebView download plus its cookies. False when url is not
	 * an http(s) URL or the folder cannot be made.
	 */
	public static boolean startDownload(Context context, String url, String userAgent, String contentDisposition,
			String mimeType, long contentLength, String cookies) {
		if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url))
			return false;
		DownloadManager manager = DownloadManager.getInstance();
		DownloadBean bean = manager.getDownloadingBean(url);
		if (bean == null) {
			File dir = new File(AppSettings.rootDir);
			if (!dir.isDirectory() && !dir.mkdirs())
				return false;
			bean = new DownloadBean();
			bean.url = url;
			bean.userAgent = userAgent;
			bean.mimeType = mimeType;
			bean.cookies = cookies;
			bean.count = contentLength;
			// A new download never continues another's file: "a.jpg" becomes "1-a.jpg" and so on.
			String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
			bean.fileName = name;
			for (int i = 1; new File(dir, bean.fileName).exists(); i++)
				bean.fileName = i + "-" + name;
			bean.filePath = new File(dir, bean.fileName).getPath();
			bean.time = System.currentTimeMillis();
			bean.uuid = UUID.randomUUID().toString();
		}
		manager.startDownload(bean);
		return true;
	}
}
