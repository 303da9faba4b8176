package com.qihoo.plugin.base;

import android.app.Application;

import com.qihoo.plugin.IStartPluginProcessListener;
import com.qihoo.plugin.aidl.IPluginProcess;
import com.qihoo.plugin.core.Log;
import com.qihoo.plugin.core.PluginManager;

/** An application that hosts plugins: it gives PluginManager the application, and is told when the plugin process is bound. */
public class PluginApplication extends Application implements IStartPluginProcessListener {

	@Override
	public void onCreate() {
		super.onCreate();
		PluginManager.getInstance().init(this);
	}

	@Override
	public void onConnected(IPluginProcess remoteService) {
		Log.i("PluginApplication", "plugin process connected");
	}
}
