package com.qihoo.haosou.video;

/**
 * Worker thread. It resolves redirects, then either pre-cracks or clears loading and the timeout
 * and posts playback directly.
 */
class PreCrackThread extends Thread {
    final VideoPlayManager manager;
    final VideoInfo videoInfo;

    PreCrackThread(VideoPlayManager manager, VideoInfo videoInfo) {
        this.manager = manager;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        VideoHelper.resolveRedirect(videoInfo);

        if(videoInfo.isNeedPreCrack()){
            manager.preCrackVideo(videoInfo);
        }else{
            manager.resetPlayback();
            manager.sendPlayMessage(videoInfo);
        }
    }

}
