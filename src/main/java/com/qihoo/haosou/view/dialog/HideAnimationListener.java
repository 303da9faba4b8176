/*
 * Listener for the popup's slide-up animation. It marks the popup as animating at start, then sets
 * it GONE and clears the flag at the end.
 */
package com.qihoo.haosou.view.dialog;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final FragmentQueryPopupLayout popup;

    HideAnimationListener(FragmentQueryPopupLayout popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        popup.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.setGone();
        popup.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
