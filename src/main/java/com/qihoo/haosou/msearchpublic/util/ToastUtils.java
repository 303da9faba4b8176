/*
 * Shows toasts through one shared Toast, cancelling the previous one first so a new message
 * replaces it rather than queueing behind it.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static boolean enabled = true;

	public static Toast toast;

	public static void showToast(Context context, String message) {
		if (enabled) {
			if(toast != null){
				toast.cancel();
			}
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	public static void showToastWithDuration(Context context, String message, int duration) {
		// Unlike showToast, this is gated on LogUtil2.isDebug() rather than on enabled.
		if (LogUtil2.isDebug()) {
			if(toast != null){
				toast.cancel();
			}
			toast = Toast.makeText(context, message, duration);
			toast.show();
		}
	}
}
