package com.qihoo.haosou;

import com.qihoo.plugin.IStartPluginProcessListener;

/**
 * Starts plugins through MyPluginManager with no progress listener.
 */
class PluginStartRunnable implements Runnable {
	final PluginStartIdleHandler owner;

	PluginStartRunnable(PluginStartIdleHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.myPluginManager.startPlugins(owner.pluginManager, (IStartPluginProcessListener) null);
	}
}
