package com.qihoo.haosou.subscribe.v_yuletoutiao;

/** The device and app ids for plugins (PluginInterfaceTag.DEVICE_INFO_TAG). */
public class DeviceInfoProvider {
	private static final DeviceInfoProvider instance = new DeviceInfoProvider();

	public static DeviceInfoProvider getInstance() {
		return instance;
	}
}
