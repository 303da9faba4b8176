/*
 * Sets a view's alpha. On API 11 and below it uses a zero-length AlphaAnimation that holds its end
 * state; above that it calls View.setAlpha.
 */
package com.qihoo.haosou.misc;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewAlphaUtil {
	private static boolean enabled = false;

	public static void setViewAlpha(View v, float alpha) {
		if (Build.VERSION.SDK_INT <= 11) {
			AlphaAnimation alah = new AlphaAnimation(alpha, alpha);
			alah.setDuration(0);
			alah.setFillAfter(true);
			v.startAnimation(alah);
		} else {
			v.setAlpha(alpha);
		}
	}

	public static void setEnabled(boolean enabled) {
		ViewAlphaUtil.enabled = enabled;
	}
}
