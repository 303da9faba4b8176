package com.qihoo.haosou.core.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Turns the refresh icon once and hands the tap to the listener set with setOnRefreshListener.
 */
class RefreshClickListener implements View.OnClickListener {
	final CardTitleView view;

	RefreshClickListener(CardTitleView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.rotateAnimation == null) {
			view.rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			view.rotateAnimation.setDuration(600);
			view.rotateAnimation.setInterpolator(new LinearInterpolator());
		}
		view.refreshView.startAnimation(view.rotateAnimation);
		if (view.refreshListener != null) {
			view.refreshListener.onClick(v);
		}
	}
}
