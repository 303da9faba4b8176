package com.qihoo.haosou.subscribe.v_yuletoutiao;

import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.plugin.core.PluginManager;

/** The device and app ids for plugins (PluginInterfaceTag.DEVICE_INFO_TAG). */
public class DeviceInfoProvider {
	private static final DeviceInfoProvider instance = new DeviceInfoProvider();

	public static DeviceInfoProvider getInstance() {
		return instance;
	}

	/** The user id the servers know this install by. */
	public String getUserId() {
		return DeviceInfo.getUserId(PluginManager.getInstance().getApplicationContext());
	}

	public String getVersionName() {
		return DeviceInfo.getVersionName();
	}
}
