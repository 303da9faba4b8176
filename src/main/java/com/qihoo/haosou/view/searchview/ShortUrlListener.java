/*
 * Volley success callback for the short-URL request. It parses the JSON body, reads data.url and
 * stores a non-empty value in the owner's shareUrl, then calls onSuccess on the IOnShareCallback.
 * The failure paths show a toast and call onError instead.
 */
package com.qihoo.haosou.view.searchview;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.qihoo.haosou.sharecore.aidl.IOnShareCallback;

import org.json.JSONObject;

class ShortUrlListener implements Response.Listener<String> {
    final ShareResourceFetcher owner;
    final IOnShareCallback callback;

    ShortUrlListener(ShareResourceFetcher paramItem, IOnShareCallback paramIOnShareCallback) {
        this.owner = paramItem;
        this.callback = paramIOnShareCallback;
    }

    @Override
    public void onResponse(String paramString) {
        parseShortUrl(paramString);
    }

    public void parseShortUrl(String paramString) {
        try {
            JSONObject localObject = new JSONObject(paramString);
            Log.i("ShortUrl", localObject.toString());
            // Malformed JSON or a missing "data" or "url" field goes to the catch below. That path
            // shows a toast and reports the error to the callback.
            paramString = localObject.getJSONObject("data").getString("url");
            // An empty value, as in {"data":{"url":""}}, counts as a failure and leaves shareUrl
            // unchanged.
            if (!TextUtils.isEmpty(paramString)) {
                this.owner.shareUrl = paramString;
            } else {
                // A RemoteException thrown here is caught below, so the failure toast shows
                // instead of the empty-link toast.
                this.callback.onError();
                Toast.makeText(owner.context, "获取短链接为空", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.owner.context, "获取短链接失败", Toast.LENGTH_SHORT).show();
            try {
                callback.onError();
            } catch (RemoteException re) {
                re.printStackTrace();
            }
            return;
        }
        try {
            // Reached only after shareUrl has been set. This call sits outside the parsing try, so
            // a RemoteException here never leads to onError.
            callback.onSuccess();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
