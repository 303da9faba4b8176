package com.qihoo.haosou.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo.haosou._public._interface.Interface_define;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.net.FloatPrefs;
import com.qihoo.haosou.model.ActivityResult;
import com.qihoo.haosou.msearchpublic.util.SystemInfo;
import com.qihoo.haosou.service.PushService;
import com.qihoo.haosou.service.update.UpdateCallback;
import com.qihoo.haosou.service.update.UpdateManager;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

/**
 * Runs the app's update checks and answers them as ActivityResult events (codes 0 latest,
 * 1 timeout, 2 error, 3 forced, 4 normal): the user's check from Settings on the bus
 * "SettingsActivity", the daily check at startup on the default bus (BrowserActivity).
 */
public class PullDataManager {

    private static PullDataManager instance;

    public static synchronized PullDataManager getInstance() {
        if (instance == null) {
            instance = new PullDataManager();
        }
        return instance;
    }

    /** The startup check, at most once a day (BrowserActivity passes mainProcess true). */
    public void startPull(boolean mainProcess) {
        Context context = AppConfig.getContext();
        String today = SystemInfo.getCurrentDate();
        if (today.equals(FloatPrefs.getString(context, "last_pull_date_main_process", ""))) {
            return;
        }
        FloatPrefs.putString(context, "last_pull_date_main_process", today);
        checkUpdate(true);
    }

    /** auto is false for the user's check from Settings. */
    public void checkUpdate(final boolean auto) {
        Context context = AppConfig.getContext();
        UpdateManager.getInstance(context).checkForUpdate(context, new UpdateCallback() {
            @Override
            public void onUpdateChecked(int resultCode, Intent data) {
                ActivityResult result = new ActivityResult(resultCode, data);
                if (auto) {
                    QEventBus.getEventBus().post(result);
                } else {
                    QEventBus.getEventBus("SettingsActivity").post(result);
                }
            }
        });
    }

    /** A check that timed out is tried again at the next start. */
    public void handleTimeout(Context context) {
        FloatPrefs.putString(context, "last_pull_date_main_process", "");
    }

    /** Asks for a forced update: the dialog can only start the download. */
    public void handleMandatoryUpdate(Activity activity, Intent data) {
        new DialogBuilder(activity).setTitle(R.string.update_found)
                .setMessage(describe(activity, data))
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DownloadClickListener(activity))
                .show();
    }

    public void handleUpdate(Activity activity, Intent data) {
        new DialogBuilder(activity).setTitle(R.string.update_found)
                .setMessage(describe(activity, data))
                .setNegativeButton(R.string.update_later, null)
                .setPositiveButton(R.string.update_now, new DownloadClickListener(activity))
                .show();
    }

    /** The startup check's forced update (BrowserActivity's code 3). */
    public void handleRefresh(Activity activity, Intent data) {
        handleMandatoryUpdate(activity, data);
    }

    /** The startup check's normal update (BrowserActivity's code 4). */
    public void handleWidgetUpdate(Activity activity, Intent data) {
        handleUpdate(activity, data);
    }

    private static String describe(Context context, Intent data) {
        return context.getString(R.string.update_found_format, data.getStringExtra("version_name"),
                data.getStringExtra("desc"));
    }

    /** Has PushService download the new APK. */
    static class DownloadClickListener implements DialogInterface.OnClickListener {
        final Activity activity;

        DownloadClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(activity, PushService.class);
            intent.setAction(Interface_define.Cmd_Action.ACT_CMD_START_DOWNLOAD_APK.getName());
            activity.startService(intent);
        }
    }
}
