package com.qihoo.haosou.subscribe.v_yuletoutiao;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.qihoo.plugin.core.PluginManager;

/** The host as plugins and the app's own pages call it (PluginInterfaceTag.HOST_INTERFACE). */
public class HostBridge {
	private static final HostBridge instance = new HostBridge();

	public static HostBridge getInstance() {
		return instance;
	}

	/** Opens url in the browser: the browser's ActionBroadcastManager loads it. */
	public void loadUrl(String url) {
		Intent intent = new Intent("msearch_action_start_url");
		intent.putExtra("extra_load_url", url);
		LocalBroadcastManager.getInstance(PluginManager.getInstance().getApplicationContext()).sendBroadcast(intent);
	}
}
