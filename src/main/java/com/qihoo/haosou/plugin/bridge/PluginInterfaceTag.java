package com.qihoo.haosou.plugin.bridge;

/** The tags under which services are registered in the plugin host context (PluginManager.getHostContext). */
public class PluginInterfaceTag {
	/** The host's IHttpManager. */
	public static final String HTTP_MANAGER = "HTTP_MANAGER";
	/** The host itself (HostBridge). */
	public static final String HOST_INTERFACE = "HOST_INTERFACE";
	/** The host's downloads (DownloadBridge). */
	public static final String DOWNLOAD_SERVICE = "DOWNLOAD_SERVICE";
	/** The host's function counts (UrlCounter). */
	public static final String URL_COUNT_TAG = "URL_COUNT";
	/** The device's ids (DeviceInfoProvider). */
	public static final String DEVICE_INFO_TAG = "DEVICE_INFO";
	/** A topic plugin's IHomeService, registered as "<plugin tag>_" + HOME_SERVICE. */
	public static final String HOME_SERVICE = "HOME_SERVICE";
}
