package com.qihoo.plugin.module.floatwin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/** The float-window plugin's binder interface, as aidl writes it; other apps call it through their copy of the interface. */
public interface IFloatWinPlugin extends IInterface {
	int getVersion() throws RemoteException;

	boolean isOpened(String name) throws RemoteException;

	void open(String name) throws RemoteException;

	void close(String name) throws RemoteException;

	void applySettings(Map settings) throws RemoteException;

	abstract class Stub extends Binder implements IFloatWinPlugin {
		private static final String DESCRIPTOR = "com.qihoo.plugin.module.floatwin.IFloatWinPlugin";
		static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_isOpened = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_applySettings = IBinder.FIRST_CALL_TRANSACTION + 4;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			if (code < TRANSACTION_getVersion || code > TRANSACTION_applySettings) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			switch (code) {
			case TRANSACTION_getVersion:
				int version = getVersion();
				reply.writeNoException();
				reply.writeInt(version);
				return true;
			case TRANSACTION_isOpened:
				boolean opened = isOpened(data.readString());
				reply.writeNoException();
				reply.writeInt(opened ? 1 : 0);
				return true;
			case TRANSACTION_open:
				open(data.readString());
				break;
			case TRANSACTION_close:
				close(data.readString());
				break;
			default:
				applySettings(data.readHashMap(getClass().getClassLoader()));
				break;
			}
			reply.writeNoException();
			return true;
		}
	}
}
