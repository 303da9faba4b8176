package com.qihoo.plugin.bean;

import java.util.ArrayList;
import java.util.List;

/** What update.xml holds: the plugins and their updates. */
public class PluginUpdateConfig {
	private List<PluginInfo> plugins = new ArrayList<PluginInfo>();
	private List<UpdateInfo> updates = new ArrayList<UpdateInfo>();

	/** The config when there is no update.xml: no plugins, no updates. */
	public static PluginUpdateConfig createEmptyInstance() {
		return new PluginUpdateConfig();
	}

	public List<UpdateInfo> getUpdates() {
		return updates;
	}

	public void setUpdates(List<UpdateInfo> updates) {
		this.updates = updates;
	}

	public void setPlugins(List<PluginInfo> plugins) {
		this.plugins = plugins;
	}
}
