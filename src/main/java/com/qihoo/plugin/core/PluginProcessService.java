package com.qihoo.plugin.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.plugin.aidl.IPluginProcess;

/** The service of the ":plugin" process; binding it (PluginManager.startPluginProcess) starts that process. */
public class PluginProcessService extends Service {
	private final IPluginProcess.Stub binder = new IPluginProcess.Stub() {
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
