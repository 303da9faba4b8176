package com.qihoo.haosou.service.eventdefs;

import android.app.Notification;

/**
 * Asks PushService to leave the foreground and remove its notification.
 */
public class CloseNotificationEvent {
    public final Notification notification;

    public CloseNotificationEvent(Notification notification) {
        this.notification = notification;
    }
}
