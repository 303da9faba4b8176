package com.qihoo.haosou._public.push;

/** Told when the push client's connection to its server opens or closes. */
public interface PushConnectedListener {
    void onConnectionChanged(boolean connected);
}
