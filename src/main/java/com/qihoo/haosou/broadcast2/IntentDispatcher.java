/*
 * Passes an incoming intent through a handler list built in the constructor, stopping at the first
 * handler that returns true.
 */
package com.qihoo.haosou.broadcast2;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class IntentDispatcher {
	
	private static IntentDispatcher instance = null;
	private List<IntentHandler> handlers;
	
	public IntentDispatcher() {
		handlers = new IntentHandlerList(this);
	}
	
	/**
	 * Created on the first call and reused after that.
	 */
	public static IntentDispatcher getInstance() {
		if (instance == null)
			instance = new IntentDispatcher();
		return instance;
	}
	
	public void dispatch(Intent intent, Activity ctx, boolean isUpdated) {
		// Stop at the first handler that consumes the intent
		for (IntentHandler handler : handlers) {
			if (handler.handle(intent, ctx, isUpdated)) break;
		}
	}

}
