/*
 * Shows the bundled privacy statement page in SettingWebInfoActivity, passing its localized title
 * and an android_asset file URL as extras.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.misc.IntentBuilder;

class PrivacyStatementClickListener2 implements View.OnClickListener {
    final SettingVersionActivity activity;

    PrivacyStatementClickListener2(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new IntentBuilder(activity).
                setTarget(SettingWebInfoActivity.class).
                putExtra("title", activity.getResources().getString(R.string.privacy_statement)).
                putExtra("url", "file:///android_asset/html/privacy_statement.html1").
                start();
    }
}
