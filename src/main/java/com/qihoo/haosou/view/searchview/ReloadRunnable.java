package com.qihoo.haosou.view.searchview;

/**
 * Reloads the instance whenever this runnable is run.
 */
class ReloadRunnable implements Runnable {
    final WebviewInstance instance;

    ReloadRunnable(WebviewInstance instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        this.instance.reload();
    }
}
