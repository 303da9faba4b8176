/*
 * On each broadcast it reads the active network and writes its type and subtype into the owner's
 * fields. It then calls notifyNetworkChanged with a code: 0 for mobile, 1 for Wi-Fi, 2 for any
 * other connected type and -1 when there is no connection.
 */
package com.qihoo.haosou.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkTypeProvider owner;

    NetworkChangeReceiver(NetworkTypeProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Needs both a non-null info and a connected state, so a network that is present but
        // disconnected is reported as none (-1).
        if (networkInfo != null && networkInfo.isConnected()) {
            owner.networkType = networkInfo.getType();
            owner.networkSubtype = networkInfo.getSubtype();
            switch (owner.networkType) {
                case ConnectivityManager.TYPE_MOBILE:
                    owner.networkSubtype = networkInfo.getSubtype();
                    owner.notifyNetworkChanged(0);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    // Only mobile keeps a real subtype. Every other case stores 0.
                    owner.networkSubtype = 0;
                    owner.notifyNetworkChanged(1);
                    break;
                default:
                    owner.networkSubtype = 0;
                    owner.notifyNetworkChanged(2);
            }
        } else {
            // -1 marks "no connection" in networkType.
            owner.networkType = -1;
            owner.networkSubtype = 0;
            owner.notifyNetworkChanged(-1);
        }
    }
}
