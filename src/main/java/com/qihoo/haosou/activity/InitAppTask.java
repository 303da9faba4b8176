/*
 * First startup stage, posted without delay: starts application initialization only if it has not
 * run yet, then initializes and starts the app core on every run.
 */
package com.qihoo.haosou.activity;

import com.qihoo.haosou.QihooApplication;

class InitAppTask implements Runnable {

    final DelayedInitTask parent;

    InitAppTask(DelayedInitTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if(!QihooApplication.getInstance().isInitialized()) {
            QihooApplication.getInstance().startInit();
        }
        QihooApplication.getInstance().getAppCore().init();
        QihooApplication.getInstance().getAppCore().start();
    }

}
