/*
 * Click handler that closes the floating-window guide screen by finishing its activity when the
 * bound view is tapped.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class FloatWinGuideCloseListener implements View.OnClickListener {
    final FloatWinGuideActivity activity;

    FloatWinGuideCloseListener(FloatWinGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
