package com.qihoo.haosou.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler bound to a context, held weakly. Messages reach process while that
 * context is an activity that is not finishing.
 */
public class ActivityCallback extends Handler {
	private final WeakReference<Context> contextRef;

	public ActivityCallback(Context context) {
		super(Looper.getMainLooper());
		contextRef = new WeakReference<Context>(context);
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = contextRef.get();
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			process((Activity) context, msg);
		}
	}

	protected void process(Activity activity, Message msg) {
	}
}
