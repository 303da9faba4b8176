package com.qihoo.haosou.view.appcard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler whose subclasses handle messages in onHandleMessage.
 */
public abstract class MessageHandler extends Handler {

	public MessageHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		onHandleMessage(msg);
	}

	public abstract void onHandleMessage(Message msg);

	/** Sends message -1, the one that starts the handler's work. */
	public void start() {
		sendEmptyMessage(-1);
	}
}
