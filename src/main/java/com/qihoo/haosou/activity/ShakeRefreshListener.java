package com.qihoo.haosou.activity;

import com.qihoo.haosou.misc.OnShakeListener;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

/**
 * A shake sends the draw request only while no page is loading.
 */
class ShakeRefreshListener implements OnShakeListener {
    final WebViewShakeActivity activity;

    ShakeRefreshListener(WebViewShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        LogUtil2.logTag("yyy", "isPageLoading = " + activity.pageLoading);
        if (!activity.pageLoading)
            activity.sendShakeDrawRequest();
    }
}
