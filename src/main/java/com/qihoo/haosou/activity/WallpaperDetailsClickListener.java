/*
 * Closes the wallpaper details activity on any click of the view it is attached to.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class WallpaperDetailsClickListener implements View.OnClickListener {
    final WallpaperDetailsActivity activity;

    WallpaperDetailsClickListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeActivity();
    }
}
