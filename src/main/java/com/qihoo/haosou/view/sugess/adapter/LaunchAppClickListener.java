/*
 * Launches an installed app from its row. It asks the package manager for the package's launch
 * intent and starts it. On any failure it shows a not-found toast and removes the app from the
 * list returned by AppInfoHelper.getAppList.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qihoo.haosou.core.info.AppInfoHelper;
import com.qihoo.haosou.core.info.model.AppInfo;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class LaunchAppClickListener implements View.OnClickListener {
    final SuggestAdapter adapter;
    final AppInfo app;

    LaunchAppClickListener(SuggestAdapter adapter, AppInfo app1) {
        this.adapter = adapter;
        app = app1;
    }

    @Override
    public void onClick(View view) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher entry or is
            // not installed, and starting a null intent then throws into the catch block.
            Intent launchIntent = adapter.context.getPackageManager().getLaunchIntentForPackage(app.packageName);
            adapter.context.startActivity(launchIntent);
        } catch (Exception ex) {
            Toast.makeText(adapter.context, R.string.msearch_widget_app_not_found, Toast.LENGTH_SHORT).show();
            AppInfoHelper.getAppList(adapter.context).remove(app);
        }
    }
}
