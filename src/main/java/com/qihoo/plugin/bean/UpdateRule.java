package com.qihoo.plugin.bean;

/**
 * A condition of an update: type ("android", "app" or "host") names the version checked; it must
 * not be one of ignoreVers, and must be one of vers or lie between minVer and maxVer.
 */
public class UpdateRule {
	private String type;
	private String minVer;
	private String maxVer;
	private String vers;
	private String ignoreVers;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMinVer() {
		return minVer;
	}

	public void setMinVer(String minVer) {
		this.minVer = minVer;
	}

	public String getMaxVer() {
		return maxVer;
	}

	public void setMaxVer(String maxVer) {
		this.maxVer = maxVer;
	}

	public String getVers() {
		return vers;
	}

	public void setVers(String vers) {
		this.vers = vers;
	}

	public String getIgnoreVers() {
		return ignoreVers;
	}

	public void setIgnoreVers(String ignoreVers) {
		this.ignoreVers = ignoreVers;
	}
}
