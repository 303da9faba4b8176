package com.qihoo.video;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns drags on the player into one of three scrolls, chosen at the first move: horizontal (a
 * seek), or vertical on the left half (brightness) or right half (volume) of the screen.
 */
public class GestureDetectorController extends GestureDetector.SimpleOnGestureListener {
	public enum ScrollViewType {
		VERTICAL_LEFT, VERTICAL_RIGHT, HORIZONTAL
	}

	public interface IGestureListener {
		void onScrollBegin(ScrollViewType viewType);

		/** step: upward move since the last event; total: since the touch began (px). */
		void onScrollLeft(float step, float total);

		void onScrollRight(float step, float total);

		/** step: rightward move since the last event; total: since the touch began (px). */
		void onScrollHorizontal(float step, float total);
	}

	private final GestureDetector mDetector;
	private final int mScreenWidth;
	private IGestureListener mListener;
	private ScrollViewType mType;

	public GestureDetectorController(Context context) {
		mDetector = new GestureDetector(context, this);
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	public void setGestureListener(IGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return mDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		mType = null;
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (mListener == null || e1 == null) {
			return false;
		}
		if (mType == null) {
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				mType = ScrollViewType.HORIZONTAL;
			} else {
				mType = e1.getX() < mScreenWidth / 2 ? ScrollViewType.VERTICAL_LEFT : ScrollViewType.VERTICAL_RIGHT;
			}
			mListener.onScrollBegin(mType);
		}
		if (mType == ScrollViewType.HORIZONTAL) {
			mListener.onScrollHorizontal(-distanceX, e2.getX() - e1.getX());
		} else if (mType == ScrollViewType.VERTICAL_LEFT) {
			mListener.onScrollLeft(distanceY, e1.getY() - e2.getY());
		} else {
			mListener.onScrollRight(distanceY, e1.getY() - e2.getY());
		}
		return true;
	}
}
