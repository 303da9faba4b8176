/*
 * Waits for a plugin to finish loading. It then looks up the plugin's home service in the host
 * context under the key pluginTag + "_" + HOME_SERVICE and posts a HomeTopic that pairs the
 * service with the topic info. A thrown exception during loading posts a TitleHolder with a
 * failure message. The start, progress and error callbacks do nothing.
 */
package com.qihoo.haosou;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.HomeTopic;
import com.qihoo.haosou.model.TitleHolder;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.plugin.bridge.IHomeService;
import com.qihoo.haosou.plugin.bridge.PluginInterfaceTag;
import com.qihoo.plugin.IPluginLoadListener;
import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.core.PluginManager;

class PluginLoadListener implements IPluginLoadListener {
	final QihooApplication application;
	final PluginManager manager;
	final FragmentTopicInfo info;

	PluginLoadListener(QihooApplication application, PluginManager manager, FragmentTopicInfo info) {
		this.application = application;
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void onStart(String name) {
	}

	@Override
	public void onLoading(String name, int total) {
	}

	@Override
	public void onComplete(String name, Plugin plugin) {
		IHomeService homeService = (IHomeService) manager.getHostContext().getObject(info.pluginTag + "_" + PluginInterfaceTag.HOME_SERVICE);
		// When the lookup returns null, no topic event is posted.
		if (homeService != null) {
			QEventBus.getEventBus().post(new HomeTopic(homeService, info));
		}
	}

	@Override
	public void onError(String name, int errorCode) {
	}

	@Override
	public void onThrowException(String name, Throwable th) {
		QEventBus.getEventBus().post(new TitleHolder("加载插件失败"));
	}
}
