/*
 * Base for runnables that carry one VideoInfo; TimeoutTask keeps the request it will fail here.
 */
package com.qihoo.haosou.video;

public abstract class PlayCallbackRunnable implements Runnable {
    private VideoInfo callback;

    public VideoInfo getCallback() {
        return callback;
    }

    public void setCallback(VideoInfo callback) {
        this.callback = callback;
    }
}
