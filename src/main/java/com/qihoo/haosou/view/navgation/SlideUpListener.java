/*
 * Tracks the popup's slide-up animation by setting its animating flag at the start and clearing it
 * at the end, without touching visibility.
 */
package com.qihoo.haosou.view.navgation;

import android.view.animation.Animation;

class SlideUpListener implements Animation.AnimationListener {
	final WebMenuPopupLayout popup;
	
	SlideUpListener(WebMenuPopupLayout popup){
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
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
