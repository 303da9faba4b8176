/*
 * Final fallback of the chain: it always returns true and always posts a sticky HOME action,
 * adding a BackToMainEvent first unless the intent is an update without a "shortcut_query" extra.
 */
package com.qihoo.haosou.broadcast2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.BackToMainEvent;
import com.qihoo.haosou.model.NavigationAction;

class HomeIntentHandler implements IntentHandler {
	
	final IntentDispatcher chain;
	
	HomeIntentHandler(IntentDispatcher chain) {
		this.chain = chain;
	}

	@Override
	public boolean handle(Intent intent, Activity ctx, boolean isUpdated) {
		// The intent is only read when isUpdated is true; a null intent in that case takes the
		// HOME-only branch.
		if(isUpdated && (intent == null || TextUtils.isEmpty(intent.getStringExtra("shortcut_query")))){
			QEventBus.getEventBus().postSticky(NavigationAction.HOME);
		}
    	else{
    		QEventBus.getEventBus().post(new BackToMainEvent());
    		QEventBus.getEventBus().postSticky(NavigationAction.HOME);
    	}
    	return true;
	}

}
