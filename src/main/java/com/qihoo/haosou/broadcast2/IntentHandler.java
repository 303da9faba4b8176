/*
 * Contract for one step of the intent chain: returning true consumes the intent and skips later
 * handlers.
 */
package com.qihoo.haosou.broadcast2;

import android.app.Activity;
import android.content.Intent;

public interface IntentHandler {
	
	boolean handle(Intent intent, Activity ctx, boolean isUpdated);

}
