package com.qihoo.haosou.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qihoo.haosou.fragment.SearchFloatFragment;

/**
 * Shows the fragment when the soft keyboard appears and hides it when the keyboard goes.
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BrowserActivity activity;
    final View view;

    KeyboardVisibilityListener(BrowserActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A height difference above 100 pixels means the soft keyboard is shown
        if (view.getRootView().getHeight() - view.getHeight() > 100) {
            // keyboardShown records that the keyboard-shown state was handled.
            activity.onKeyboardVisibilityChanged(true);
            if (!activity.keyboardShown) ;
            activity.keyboardShown = true;
            return;
        }

        // Only hides when it was shown and the current fragment is not a SearchFloatFragment.
        // Otherwise keyboardShown stays true.
        if (activity.keyboardShown) {
            Fragment localFragment = activity.getCurrentFragment();
            if (localFragment == null || !(localFragment instanceof SearchFloatFragment)) {
                activity.onKeyboardVisibilityChanged(false);
                activity.keyboardShown = false;
            }
        }
    }
}
