/*
 * Opens the feature-introduction page for the running app version in WebViewActivity, building its
 * URL from the version name.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class FunctionIntroClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FunctionIntroClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String version = v.getContext().getString(R.string.app_version_name);
        // The dot is escaped because replaceAll takes a regex; for example, "5.2.1" becomes
        // "5_2_1".
        version = version.replaceAll("\\.", "_");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", String.format(SearchUrls.HD_H5_FORMAT, version));
        intent.putExtra("title", activity.getResources().getString(R.string.function_introduce));
        activity.startActivity(intent);
    }
}
