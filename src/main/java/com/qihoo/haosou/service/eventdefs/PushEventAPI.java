package com.qihoo.haosou.service.eventdefs;

import android.app.Service;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The service's side of the app events ObsatecEventAPI receives ("com.qihoo.event.speech" and the
 * like): PushService opens it on create and closes it on destroy.
 */
public class PushEventAPI {

    private static LocalBroadcastManager manager;

    public static void init(Service service) {
        manager = LocalBroadcastManager.getInstance(service.getApplicationContext());
    }

    public static void release() {
        manager = null;
    }

    /** Sends the event; nothing is sent before init or after release. */
    public static void send(String action) {
        if (manager != null) {
            manager.sendBroadcast(new Intent(action));
        }
    }
}
