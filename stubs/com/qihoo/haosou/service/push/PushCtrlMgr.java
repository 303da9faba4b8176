package com.qihoo.haosou.service.push;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou._public.push.PushMsgListener;
import com.qihoo.haosou.service.eventdefs.RandomDelayEvent;

/**
 * Stand-in for the push SDK's control-message handler; the push server can't be had, so control
 * messages come only from a test or run through PushClient.deliver(). A message whose "cmd" is
 * "check" asks PushService for its randomly delayed check (RandomDelayEvent); others are ignored.
 */
public class PushCtrlMgr implements PushMsgListener {

    @Override
    public void onPushMessage(PushMessage message) {
        if ("check".equals(message.get("cmd"))) {
            QEventBus.getEventBus().post(new RandomDelayEvent());
        }
    }
}
