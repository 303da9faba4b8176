package com.qihoo.haosou.service.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou._public.push.PushMsgListener;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.SettingsStore;
import com.qihoo.haosou.service.eventdefs.CloseNotificationEvent;
import com.qihoo.haosou.service.eventdefs.ScreenStateEvent;
import com.qihoo.haosou.service.eventdefs.ShowNotificationEvent;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * The quick-search bar: an ongoing notification that opens the quick search box, with the
 * shortcut words of ACT_CMD_SET_SHORTCUT as actions. PushService shows it in the foreground
 * (ShowNotificationEvent) and removes it (CloseNotificationEvent). It also posts the push
 * messages of the notify module, which go to the inbox as well.
 */
public class QuickSearchBarController implements PushMsgListener {

    static final int BAR_ID = 1001;
    static final int MESSAGE_ID = 1002;
    private static final String CHANNEL = "quick_search";

    private static QuickSearchBarController instance;

    private Context context;
    private String[] shortcuts;
    private Notification bar;

    private QuickSearchBarController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized QuickSearchBarController getInstance(Context context) {
        if (instance == null) {
            instance = new QuickSearchBarController(context);
        }
        // The latest caller's application context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Posts (or refreshes) the bar when its switch is on. */
    public void show() {
        if (!SettingsStore.getInstance(context).isQuickSearch()) {
            return;
        }
        bar = build();
        QEventBus.getEventBus().post(new ShowNotificationEvent(BAR_ID, bar));
    }

    public void setEnabled(boolean enabled) {
        SettingsStore.getInstance(context).setQuickSearch(enabled);
        if (enabled) {
            show();
        } else if (bar != null) {
            QEventBus.getEventBus().post(new CloseNotificationEvent(bar));
            bar = null;
        }
    }

    public void setShortcuts(String[] shortcuts) {
        this.shortcuts = shortcuts;
        show();
    }

    /** Some systems drop ongoing notifications while the screen is off: it is posted again. */
    public void onEventMainThread(ScreenStateEvent event) {
        if (event.screenOn) {
            show();
        }
    }

    @Override
    public void onPushMessage(PushMessage message) {
        ReaderNotifier.getInstance(context).saveToInbox(message);
        Intent open = new Intent().setClassName(context, AppSettings.browserActivityName)
                .putExtra("url", message.get("link")).putExtra("frompush", "1")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = builder()
                .setContentTitle(message.get("title"))
                .setContentText(message.get("snippet"))
                .setAutoCancel(true)
                .setContentIntent(pending(MESSAGE_ID, open))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(MESSAGE_ID, notification);
    }

    private Notification build() {
        Intent search = new Intent().setClassName(context, "com.qihoo.haosou.activity.QuickSearchActivity")
                .putExtra("quick_search", "quick_search").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent settings = new Intent().setClassName(context, "com.qihoo.haosou.activity.SettingMultiModeActivity")
                .putExtra("mode", 3).putExtra("title", R.string.set_quick_search_switch)
                .putExtra("quick_search", "quick_search").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = builder()
                .setContentTitle(context.getString(R.string.notify_app_name))
                .setContentText(context.getString(R.string.set_quick_search))
                .setOngoing(true)
                .setContentIntent(pending(0, search))
                .addAction(0, context.getString(R.string.notify_action_settings), pending(1, settings));
        if (shortcuts != null) {
            for (int i = 0; i < shortcuts.length; i++) {
                Intent query = new Intent().setClassName(context, AppSettings.browserActivityName)
                        .putExtra("query", shortcuts[i]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.addAction(0, shortcuts[i], pending(2 + i, query));
            }
        }
        return builder.build();
    }

    private NotificationCompat.Builder builder() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.notify_app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.notification_small_icon);
    }

    private PendingIntent pending(int requestCode, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
