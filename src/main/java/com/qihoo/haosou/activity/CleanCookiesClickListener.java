package com.qihoo.haosou.activity;

import android.view.View;
import android.widget.Toast;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.ClearHistoryView;

/**
 * Clears the web views' cookies (the search settings' "clean browsing data" row).
 */
class CleanCookiesClickListener implements View.OnClickListener {
    final SettingSearchActivity activity;

    CleanCookiesClickListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClearHistoryView.cleanCookies();
        Toast.makeText(activity, R.string.clean_cookies_success, Toast.LENGTH_SHORT).show();
    }
}
