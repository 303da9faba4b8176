/*
 * Starts an update check on click: flags the activity as checking, asks the PullDataManager
 * singleton to check, and shows an update-checking message.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.update.PullDataManager;
import com.qihoo.haosou.misc.HighlightUtil;

class CheckUpdateClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    CheckUpdateClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is raised before the request is made.
        activity.checkingUpdate = true;
        PullDataManager.getInstance().checkUpdate(false);
        HighlightUtil.showMessage(activity, R.string.update_checking);
    }
}
