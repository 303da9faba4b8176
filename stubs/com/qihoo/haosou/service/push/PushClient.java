package com.qihoo.haosou.service.push;

import android.content.Context;

import com.qihoo.haosou._public.push.PushConnectedListener;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou._public.push.PushMsgListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK's client; the push server can't be had. It connects to nothing:
 * connecting only marks the client connected and tells its listener. A message arrives only when
 * a test or run hands one to deliver(), and then only while the client is connected.
 */
public class PushClient {

    private static PushClient current;

    private final Map<String, PushMsgListener> listeners = new HashMap<String, PushMsgListener>();
    private PushConnectedListener connectedListener;
    private boolean connected;

    public PushClient(Context context) {
        current = this;
    }

    public void setConnectedListener(PushConnectedListener listener) {
        connectedListener = listener;
    }

    public void RegPushMsgListener(String module, PushMsgListener listener) {
        listeners.put(module, listener);
    }

    public void ConnectToPushServer() {
        setConnected(true);
    }

    public void DisConnectFromServer() {
        setConnected(false);
    }

    private void setConnected(boolean value) {
        connected = value;
        if (connectedListener != null) {
            connectedListener.onConnectionChanged(value);
        }
    }

    /**
     * Hands a message to the last client made, as its server would: to the listener registered
     * for the message's module. False when that client is not connected or nobody takes the module.
     */
    public static boolean deliver(PushMessage message) {
        PushClient client = current;
        if (client == null || !client.connected) {
            return false;
        }
        PushMsgListener listener = client.listeners.get(message.moduleName);
        if (listener == null) {
            return false;
        }
        listener.onPushMessage(message);
        return true;
    }
}
