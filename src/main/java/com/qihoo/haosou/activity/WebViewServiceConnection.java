/*
 * Connection for binding a service from WebViewActivity; both callbacks are empty, so connecting
 * or disconnecting has no effect on the activity.
 */
package com.qihoo.haosou.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class WebViewServiceConnection implements ServiceConnection {
    final WebViewActivity activity;

    WebViewServiceConnection(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
