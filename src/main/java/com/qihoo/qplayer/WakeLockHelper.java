package com.qihoo.qplayer;

import android.content.Context;
import android.os.PowerManager;
import android.view.SurfaceHolder;

/**
 * Keeps the device (wake lock from setWakeMode) and the screen (the surface holder) awake while
 * the video plays.
 */
class WakeLockHelper {
	private PowerManager.WakeLock mWakeLock = null;

	/**
	 * mode is a PowerManager wake lock level, as for MediaPlayer.setWakeMode.
	 */
	public void setWakeMode(Context context, int mode) {
		boolean washeld = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				washeld = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, QihooMediaPlayer.class.getName());
		mWakeLock.setReferenceCounted(false);
		if (washeld) {
			mWakeLock.acquire();
		}
	}

	public void stayAwake(boolean awake, SurfaceHolder holder) {
		if (mWakeLock != null) {
			if (awake && !mWakeLock.isHeld()) {
				mWakeLock.acquire();
			} else if (!awake && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		if (holder != null) {
			holder.setKeepScreenOn(awake);
		}
	}
}
