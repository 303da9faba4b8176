/*
 * Consumes touches while the scroller hs is enabled, so the view's own touch handling runs only
 * when hs is disabled.
 */
package com.qihoo.haosou.activity;

import android.view.MotionEvent;
import android.view.View;

class WallpaperDetailsTouchListener implements View.OnTouchListener {
    final WallpaperDetailsActivity activity;

    WallpaperDetailsTouchListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.hs.isEnabled();
    }
}
