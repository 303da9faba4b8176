package com.qihoo.haosou.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.service.eventdefs.ScreenStateEvent;

/** PushService's screen on/off receiver: passes the change on as a ScreenStateEvent. */
public class DynamicReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        QEventBus.getEventBus().post(new ScreenStateEvent(Intent.ACTION_SCREEN_ON.equals(intent.getAction())));
    }
}
