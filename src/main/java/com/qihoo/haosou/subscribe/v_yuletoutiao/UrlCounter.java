package com.qihoo.haosou.subscribe.v_yuletoutiao;

/** The app's function counts for plugins (PluginInterfaceTag.URL_COUNT_TAG). */
public class UrlCounter {
	private static final UrlCounter instance = new UrlCounter();

	public static UrlCounter getInstance() {
		return instance;
	}
}
