package com.qihoo.haosou.video;

/**
 * Worker thread. It resolves redirects, then, unless the request has timed out meanwhile, either
 * pre-cracks or clears loading and the timeout and posts playback directly.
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
        // Once the timeout has reported this request as failed, or a newer request holds the
        // timeout, this one neither plays nor touches the newer request's timeout.
        if(!manager.isPending(videoInfo)){
            return;
        }

        if(videoInfo.isNeedPreCrack()){
            manager.preCrackVideo(videoInfo);
        }else{
            manager.resetPlayback();
            manager.sendPlayMessage(videoInfo);
        }
    }

}
