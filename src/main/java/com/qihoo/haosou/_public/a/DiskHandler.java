package com.qihoo.haosou._public.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Cache;

/** BitmapCache's disk thread: message 1 reads the cache index, message 2 writes a PendingWrite as PNG. */
class DiskHandler extends Handler {
	private final BitmapCache owner;

	DiskHandler(BitmapCache owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.diskCache.initialize();
		} else if (msg.what == 2) {
			PendingWrite write = (PendingWrite) msg.obj;
			Cache.Entry entry = new Cache.Entry();
			entry.data = BitmapCache.toPngBytes(write.bitmap);
			owner.diskCache.put(write.key, entry);
		}
	}
}
