/*
 * Service connection for a ShareResourceFetcher. When the share service connects, it stores the
 * IShareCore proxy on the owner. It then calls openSubscribeShare with the owner and true.
 */
package com.qihoo.haosou.view.searchview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.qihoo.haosou.sharecore.aidl.IShareCore;

class ShareServiceConnection implements ServiceConnection {
    final ShareResourceFetcher owner;

    ShareServiceConnection(ShareResourceFetcher paramItem) {
        owner = paramItem;
    }

    @Override
    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        owner.shareCore = IShareCore.Stub.asInterface(paramIBinder);
        try {
            // On a RemoteException the user sees a failure toast and shareCore is set back to
            // null, so the owner keeps no broken proxy.
            owner.shareCore.openSubscribeShare(owner, true);
        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(owner.context, "打开分享失败", Toast.LENGTH_LONG).show();
            owner.shareCore = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName paramComponentName) {
    }
}
