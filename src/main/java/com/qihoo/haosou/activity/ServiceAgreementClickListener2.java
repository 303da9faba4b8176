/*
 * Shows the bundled software statement page under the service agreement title in
 * SettingWebInfoActivity, building the intent with IntentBuilder and the activity as context.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.misc.IntentBuilder;

class ServiceAgreementClickListener2 implements View.OnClickListener {
    final SettingVersionActivity activity;

    ServiceAgreementClickListener2(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new IntentBuilder(activity).
                setTarget(SettingWebInfoActivity.class).
                putExtra("title", activity.getResources().getString(R.string.service_agreement)).
                putExtra("url", "file:///android_asset/html/software_statement.html1").
                start();
    }
}
