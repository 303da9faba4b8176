package com.qihoo.haosou.subscribe.v_yuletoutiao;

import com.qihoo.haosou.download.DownloadHelper;
import com.qihoo.plugin.core.PluginManager;

/** The host's downloads for plugins (PluginInterfaceTag.DOWNLOAD_SERVICE). */
public class DownloadBridge {
	private static final DownloadBridge instance = new DownloadBridge();

	public static DownloadBridge getInstance() {
		return instance;
	}

	/** Downloads fileUrl with the app's download manager; false when it cannot start. */
	public boolean download(String fileUrl) {
		return DownloadHelper.startDownload(PluginManager.getInstance().getApplicationContext(), fileUrl, "", "", "", 0l, "");
	}
}
