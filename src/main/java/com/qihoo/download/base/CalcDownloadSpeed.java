package com.qihoo.download.base;

import android.os.SystemClock;

/** Bytes per second, measured over spans of at least one second. */
public class CalcDownloadSpeed {

	public interface ISpeedChangedListener {
		void onSpeedChaned(int speed);
	}

	private ISpeedChangedListener mListener;
	private long mLastTime = -1;
	private long mLastSize;
	private int mSpeed;

	public void setSpeedListener(ISpeedChangedListener listener) {
		mListener = listener;
	}

	/** Takes the size so far and returns the speed; a new figure goes to the listener too. */
	public int calculation(long size) {
		long now = SystemClock.elapsedRealtime();
		if (mLastTime < 0 || size < mLastSize) {
			mLastTime = now;
			mLastSize = size;
		} else if (now - mLastTime >= 1000) {
			mSpeed = (int) ((size - mLastSize) * 1000 / (now - mLastTime));
			mLastTime = now;
			mLastSize = size;
			if (mListener != null) {
				mListener.onSpeedChaned(mSpeed);
			}
		}
		return mSpeed;
	}
}
