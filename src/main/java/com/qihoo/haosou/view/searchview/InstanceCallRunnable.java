package com.qihoo.haosou.view.searchview;

/**
 * Reloads the instance whenever this runnable is run.
 */
class InstanceCallRunnable implements Runnable {
    final WebviewInstance paramItem;

    InstanceCallRunnable(WebviewInstance paramItem) {
        this.paramItem = paramItem;
    }

    @Override
    public void run() {
        this.paramItem.reload();
    }
}
