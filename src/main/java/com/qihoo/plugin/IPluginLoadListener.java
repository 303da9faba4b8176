package com.qihoo.plugin;

import com.qihoo.plugin.bean.Plugin;

/** Progress of one plugin load; tag names the plugin being loaded. */
public interface IPluginLoadListener {
	void onStart(String tag);

	void onLoading(String tag, int percent);

	/** The plugin is loaded and ready. */
	void onComplete(String tag, Plugin plugin);

	/** The load failed for a reason given by a PluginErrorCode code. */
	void onError(String tag, int errorCode);

	/** The load threw. */
	void onThrowException(String tag, Throwable e);
}
