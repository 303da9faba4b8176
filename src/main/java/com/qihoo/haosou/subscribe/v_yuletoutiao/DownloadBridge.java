package com.qihoo.haosou.subscribe.v_yuletoutiao;

/** The host's downloads for plugins (PluginInterfaceTag.DOWNLOAD_SERVICE). */
public class DownloadBridge {
	private static final DownloadBridge instance = new DownloadBridge();

	public static DownloadBridge getInstance() {
		return instance;
	}
}
