package com.qihoo.haosou.subscribe.v_yuletoutiao;

import com.qihoo.haosou._public.funccount.UrlCount;

/** The app's function counts for plugins (PluginInterfaceTag.URL_COUNT_TAG). */
public class UrlCounter {
	private static final UrlCounter instance = new UrlCounter();

	public static UrlCounter getInstance() {
		return instance;
	}

	/** Counts one use of the function action. */
	public void functionCount(String action) {
		UrlCount.functionCount(action);
	}
}
