package com.qihoo.haosou._public.push;

/** Receives the push messages of the module it was registered for with the push client. */
public interface PushMsgListener {
    void onPushMessage(PushMessage message);
}
