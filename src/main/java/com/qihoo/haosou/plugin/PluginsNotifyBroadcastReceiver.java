/*
 * Reads its expected action from a string resource, and on a match posts a ProcessKillRequestEvent
 * on the app event bus; any other action is ignored.
 */
package com.qihoo.haosou.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou._public.events.ProcessKillRequestEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class PluginsNotifyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = context.getString(R.string.action_for_plugins_updated);
        // The resource string must equal the action that PluginUpdateFilter sends; the intent is
        // dereferenced without a null check.
        if (action != null && action.equals(intent.getAction())) {
            ProcessKillRequestEvent event = new ProcessKillRequestEvent();
            QEventBus.getEventBus().post(event);
        }
    }
}
