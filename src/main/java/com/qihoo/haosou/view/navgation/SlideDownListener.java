/*
 * Tracks the popup's slide-down animation: marks the popup as animating at the start, then at the
 * end hides it with dismiss and clears the flag.
 */
package com.qihoo.haosou.view.navgation;

import android.view.animation.Animation;

class SlideDownListener implements Animation.AnimationListener {
	final WebMenuPopupLayout popup;
	
	SlideDownListener(WebMenuPopupLayout popup){
		this.popup  = popup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popup.dismiss();
		popup.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		popup.animating = true;
	}
}
