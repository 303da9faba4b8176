/*
 * Volley error callback for the short-URL request: any network or server error is passed to the
 * IOnShareCallback's onError.
 */
package com.qihoo.haosou.view.searchview;

import android.os.RemoteException;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo.haosou.sharecore.aidl.IOnShareCallback;

class ShortUrlErrorListener implements Response.ErrorListener {
    final ShareResourceFetcher owner;
    final IOnShareCallback callback;

    ShortUrlErrorListener(ShareResourceFetcher paramItem, IOnShareCallback paramIOnShareCallback) {
        this.owner = paramItem;
        this.callback = paramIOnShareCallback;
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        try {
            // A RemoteException from the remote callback is only printed, so the Volley thread
            // goes on.
            this.callback.onError();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
