package com.qihoo.haosou.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.eventbus.StringPair;

/** Posts each package added or removed on the bus as StringPair(package name, action). */
public class PackageChangeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageChangeReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QEventBus.getEventBus().post(new StringPair(intent.getData().getSchemeSpecificPart(), intent.getAction()));
    }
}
