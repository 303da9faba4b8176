/*
 * Serves an IShareCore binder that lets bound clients open the share screen. Each call stores the
 * caller's IShareResourceFetcher in the ShareManager singleton before launching ShareActivity,
 * passing the options as intent extras.
 */
package com.qihoo.haosou.sharecore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo.haosou.sharecore.aidl.IShareCore;
import com.qihoo.haosou.sharecore.aidl.IShareResourceFetcher;

public class ShareService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }

    IShareCore.Stub stub = new IShareCore.Stub() {

        @Override
        public void openShare(IShareResourceFetcher callback, boolean isAsyncLoadingPic, boolean isNightMode) throws RemoteException {
            ShareManager.getInstance().setShareCallback(callback);
            Intent intent = new Intent(ShareService.this,ShareActivity.class);
            intent.putExtra("is_async", isAsyncLoadingPic);
            intent.putExtra("is_night_mode", isNightMode);
            // Needed because startActivity is called from a Service context, which has no existing
            // task to join.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void openSubscribeShare(IShareResourceFetcher callback, boolean isAsyncLoadingPic) throws RemoteException {
            ShareManager.getInstance().setShareCallback(callback);
            Intent intent = new Intent(ShareService.this,ShareActivity.class);
            intent.putExtra("is_async", isAsyncLoadingPic);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The enum goes in as a serializable extra, and this path sets no night-mode extra.
            intent.putExtra("share_stype",ShareStyle.SUBSCRIBE);
            startActivity(intent);
        }
    };
}
