package com.qihoo.haosou.service;

import com.qihoo.haosou._public.push.PushConnectedListener;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

/** Logs the push connection's state. */
class ConnectedListener implements PushConnectedListener {
    ConnectedListener(PushService service) {
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        LogUtil2.debug("PushService", "push connected: " + connected);
    }
}
