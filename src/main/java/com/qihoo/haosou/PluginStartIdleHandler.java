/*
 * At the first idle moment of the message queue, schedules PluginStartRunnable to run half a
 * second later.
 */
package com.qihoo.haosou;

import android.os.Handler;
import android.os.MessageQueue;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.plugin.MyPluginManager;
import com.qihoo.plugin.core.PluginManager;

class PluginStartIdleHandler implements MessageQueue.IdleHandler {
	final QihooApplication application;
	final MyPluginManager myPluginManager;
	final PluginManager pluginManager;
	
	PluginStartIdleHandler(QihooApplication application, MyPluginManager myPluginManager, PluginManager pluginManager) {
		this.application = application;
		this.myPluginManager = myPluginManager;
		this.pluginManager = pluginManager;
	}
	
	@Override
	public boolean queueIdle() {
		new Handler().postDelayed(new PluginStartRunnable(this), 500);
		LogUtil2.debug("getPlugin", "queueIdle");
		// Returning false detaches the handler, so each added handler schedules the plugin start
		// once.
		return false;
	}
}
