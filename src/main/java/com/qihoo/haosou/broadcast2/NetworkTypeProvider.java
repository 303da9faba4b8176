package com.qihoo.haosou.broadcast2;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qihoo.haosou.QihooApplication;

/**
 * The device's network as NetworkChangeReceiver last heard it: 0 mobile, 1 Wi-Fi, 2 other, -1 none.
 * The first getInstance registers the receiver.
 */
public class NetworkTypeProvider {
    private static NetworkTypeProvider instance;

    int networkType = -1;
    int networkSubtype;
    private int state = -1;

    public static synchronized NetworkTypeProvider getInstance() {
        if (instance == null) {
            instance = new NetworkTypeProvider();
            QihooApplication.getInstance().registerReceiver(new NetworkChangeReceiver(instance),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

    void notifyNetworkChanged(int state) {
        this.state = state;
    }

    public int getNetworkType() {
        return state;
    }
}
