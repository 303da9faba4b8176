package com.qihoo.plugin.error;

/** Why a plugin load failed (IPluginLoadListener.onError). */
public enum PluginErrorCode {
	/** No indexed plugin has the package. */
	NO_SUITABLE_PLUGIN(1),
	/** The plugin's APK file is gone. */
	APK_FILE_NOT_EXISTS(2),
	/** The file could not be loaded as a plugin. */
	UNKNOWN_ERROR(-1);

	private final int code;

	PluginErrorCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
