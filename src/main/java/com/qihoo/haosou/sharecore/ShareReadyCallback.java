package com.qihoo.haosou.sharecore;

import com.qihoo.haosou.sharecore.aidl.IOnShareCallback;

/**
 * Told by the fetcher whether the share to one target is ready; the activity then sends it or
 * reports the failure, on its main thread.
 */
class ShareReadyCallback extends IOnShareCallback.Stub {
    final ShareActivity activity;
    final String target;

    ShareReadyCallback(ShareActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.send(target);
            }
        });
    }

    @Override
    public void onError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.failed();
            }
        });
    }
}
