/*
 * Runs 15 seconds after VideoPlayManager.play unless resetPlayback removes it first; it ends the
 * request and reports one timeout failure.
 */
package com.qihoo.haosou.video;

class TimeoutTask extends PlayCallbackRunnable {
    final VideoPlayManager manager;

    TimeoutTask(VideoPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setPlaying(false);
        manager.handler.sendEmptyMessage(2);
        VideoInfo videoInfo = getCallback();
        if(videoInfo != null){
            videoInfo.onPlayFailure(new Throwable("timeout"), true);
            // Clearing the callback makes isPending false for this request, so its late pre-crack
            // results are dropped.
            setCallback(null);
        }
    }

}
