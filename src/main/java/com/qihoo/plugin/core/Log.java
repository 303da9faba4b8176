package com.qihoo.plugin.core;

import com.qihoo.haosou.misc.PluginLogHandler;

/** The plugin framework's log: to the handler the app sets, else to logcat. */
public class Log {
	private static final String TAG = "plugin";
	private static PluginLogHandler handler;

	public static void setLogHandler(PluginLogHandler logHandler) {
		handler = logHandler;
	}

	public static void d(String tag, String msg) {
		if (handler != null) {
			handler.d(tag, msg);
		} else {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (handler != null) {
			handler.i(tag, msg);
		} else {
			android.util.Log.i(tag, msg);
		}
	}

	public static void e(Throwable e) {
		if (handler != null) {
			handler.e(e);
		} else {
			android.util.Log.e(TAG, "", e);
		}
	}
}
