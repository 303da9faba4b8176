package com.qihoo.plugin;

import com.qihoo.plugin.aidl.IPluginProcess;

/** Told when the plugin process's service is bound. */
public interface IStartPluginProcessListener {
	void onConnected(IPluginProcess remoteService);
}
