package com.qihoo.haosou.service.eventdefs;

import android.app.Notification;

/**
 * Asks PushService to run in the foreground with this notification.
 */
public class ShowNotificationEvent {
    public final int id;
    public final Notification notification;

    public ShowNotificationEvent(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }
}
