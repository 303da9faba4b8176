/*
 * On cancel of a dialog, sets the activity's loadingFlag and messageSuppressed back to false, then
 * dismisses that dialog.
 */
package com.qihoo.haosou.activity;

import android.content.DialogInterface;

class WallpaperDialogCancelListener implements DialogInterface.OnCancelListener {
    final WallpaperDetailsActivity activity;

    WallpaperDialogCancelListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loadingFlag = false;
        activity.messageSuppressed = false;
        dialog.dismiss();
    }
}
