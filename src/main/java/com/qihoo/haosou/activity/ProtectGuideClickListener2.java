/*
 * Shows the bundled protection guide in SettingWebInfoActivity, with the title resolved from
 * resources at click time and a local asset page as the URL.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.misc.IntentBuilder;

class ProtectGuideClickListener2 implements View.OnClickListener {
    final SettingVersionActivity activity;

    ProtectGuideClickListener2(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new IntentBuilder(activity).
                setTarget(SettingWebInfoActivity.class).
                putExtra("title", activity.getResources().getString(R.string.setting_protect_guide)).
                putExtra("url", "file:///android_asset/html/protect_guide.html1").
                start();
    }
}
