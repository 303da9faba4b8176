/*
 * Starts NetworkDiagnoseActivity on click, building the intent from the clicked view's context
 * rather than the stored activity.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.misc.IntentBuilder;

class NetworkDiagnoseClickListener implements View.OnClickListener {
    final SettingVersionActivity activity;

    NetworkDiagnoseClickListener(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new IntentBuilder(v.getContext()).
                setTarget(NetworkDiagnoseActivity.class).
                start();
    }
}
