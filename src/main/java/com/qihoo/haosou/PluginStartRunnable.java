/*
 * Starts the plugins through the owning idle handler's two managers, passing null as the second
 * argument.
 */
package com.qihoo.haosou;

class PluginStartRunnable implements Runnable {
	final PluginStartIdleHandler owner;

	PluginStartRunnable(PluginStartIdleHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.myPluginManager.startPlugins(owner.pluginManager, null);
	}
}
