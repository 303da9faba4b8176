/*
 * Turns download broadcasts about the URL the wallpaper details screen is waiting on into short
 * toasts. Only "brocast_download" actions are handled, delete commands are ignored, and the
 * DownloadBean's url must equal the activity's pendingUrl. Pending, Complete and Error then each
 * map to their own message.
 */
package com.qihoo.haosou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadState;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class DownloadStateReceiver extends BroadcastReceiver {
    final WallpaperDetailsActivity activity;

    DownloadStateReceiver(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil2.log(action);
        if (action.equals("brocast_download"))
            if (!intent.getStringExtra("conmmand_download").equals("delete_download")) {
                DownloadBean downloadBean = (DownloadBean) intent.getParcelableExtra("id_bean");
                // A null pendingUrl means no download is awaited, so every bean is ignored.
                if ((downloadBean != null) && (activity.pendingUrl != null) && (activity.pendingUrl.equals(downloadBean.url))) {
                    DownloadState state = downloadBean.downloadState;
                    // Each matched state shows one toast and returns; states other than these
                    // three fall through and show nothing.
                    if (state == DownloadState.Pending) {
                        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.downloading), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (state == DownloadState.Complete) {
                        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.downloaded), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (state == DownloadState.Error) {
                        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.download_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
    }
}
