/*
 * Handler that throttles page-info fetches for a WebviewInstance held by a weak reference. On
 * message 1 it checks three conditions: the last action is over a second old, more than ten
 * actions have piled up, or ten seconds have passed since resetTime. If any holds, it calls
 * fetchPageInfo(false) and clears scheduled. Otherwise it sends message 1 again after two seconds.
 */
package com.qihoo.haosou.view.searchview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WebviewHandler extends Handler {
    private WeakReference<WebviewInstance> instanceRef;

    public WebviewHandler(WebviewInstance paramQihooWebview) {
        this.instanceRef = new WeakReference<WebviewInstance>(paramQihooWebview);
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                break;
            case 1:
                // Once the instance has been collected, the message is dropped and no retry is
                // sent.
                WebviewInstance webviewInstance = this.instanceRef.get();
                if (webviewInstance != null) {
                    if ((System.currentTimeMillis() - webviewInstance.lastActionTime > 1000L)
                            || (webviewInstance.actionCount > 10)// 如果操作webview次数过多，就定时向native传递信息
                            || (System.currentTimeMillis() - webviewInstance.resetTime > 10000L)) {// 如果超过10s没有向native传递信息，就向native传递信息
                        webviewInstance.fetchPageInfo(false);
                        webviewInstance.scheduled = false;// 表示此次计划结束，下次还需要新的计划
                    } else {// 如果最近1s内仍有操作，且操作次数不超过10次、距上次传递未超过10s，那么就继续等待
                        Message localMessage = new Message();
                        localMessage.what = 1;
                        // Example: an action 500 ms ago, 3 actions and a reset 4 s ago pass none
                        // of the tests, so the check runs again 2 s later.
                        webviewInstance.handler.sendMessageDelayed(
                                localMessage, 2000L);
                    }
                }
                break;
        }
        super.handleMessage(paramMessage);
    }
}
