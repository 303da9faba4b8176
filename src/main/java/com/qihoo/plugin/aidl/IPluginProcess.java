package com.qihoo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The binder interface of the plugin process's service (PluginProcessService); it has no calls. */
public interface IPluginProcess extends IInterface {

	abstract class Stub extends Binder implements IPluginProcess {
		private static final String DESCRIPTOR = "com.qihoo.plugin.aidl.IPluginProcess";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The local object when obj lives in this process, else a proxy; null for null. */
		public static IPluginProcess asInterface(final IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IPluginProcess) {
				return (IPluginProcess) local;
			}
			return new IPluginProcess() {
				@Override
				public IBinder asBinder() {
					return obj;
				}
			};
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
