package com.qihoo.plugin;

/**
 * A load listener for PluginOpenFilter's activity starts: unless it is manual, the filter starts
 * the activity itself once the plugin is loaded (for a result only with a request code, which
 * no listener of the app sets).
 */
public abstract class DefaultPluginLoadListenner implements IPluginLoadListener {
	private boolean manual;
	private int requestCode = -1;

	/** Manual: the listener starts the activity itself in onComplete. */
	public void setManual(boolean manual) {
		this.manual = manual;
	}

	public boolean isManual() {
		return manual;
	}

	public boolean isForResult() {
		return requestCode >= 0;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
