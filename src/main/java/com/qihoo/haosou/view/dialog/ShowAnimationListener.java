/*
 * Listener for the popup's slide-down animation. It sets the popup's animating flag while the
 * animation runs, so background taps are ignored until it ends.
 */
package com.qihoo.haosou.view.dialog;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final FragmentQueryPopupLayout popup;

    ShowAnimationListener(FragmentQueryPopupLayout popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        popup.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
