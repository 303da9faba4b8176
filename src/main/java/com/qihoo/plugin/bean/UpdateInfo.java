package com.qihoo.plugin.bean;

import java.util.List;

/** One update entry of update.xml: a version of the plugin tag, where to get it and when it applies. */
public class UpdateInfo {
	private String tag;
	private String version;
	private PluginInfo pluginInfo;
	private List<UpdateRule> rules;
	private String url;
	private String md5;
	private String icon;
	private String desc;
	private boolean forceUpdate;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public PluginInfo getPluginInfo() {
		return pluginInfo;
	}

	public void setPluginInfo(PluginInfo pluginInfo) {
		this.pluginInfo = pluginInfo;
	}

	public List<UpdateRule> getRules() {
		return rules;
	}

	public void setRules(List<UpdateRule> rules) {
		this.rules = rules;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
