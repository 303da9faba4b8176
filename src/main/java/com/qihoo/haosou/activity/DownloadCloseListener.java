/*
 * Click handler that finishes the DownloadActivity it was built with, closing that screen when its
 * view is tapped.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class DownloadCloseListener implements View.OnClickListener {

    final DownloadActivity activity;

    DownloadCloseListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
