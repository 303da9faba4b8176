package com.qihoo.haosou.video;

import android.webkit.WebView;

class PreCrackListenerImpl extends PreCrackListener {
    final VideoPlayManager manager;
    final VideoInfo videoInfo;

    PreCrackListenerImpl(VideoPlayManager manager, VideoInfo videoInfo) {
        this.manager = manager;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onPreCrackSuccess(){
        // A request the timeout has already reported as failed does not play.
        if(!manager.isPending(videoInfo)){
            return;
        }
        // Clearing the timeout before posting play keeps it from firing while the network prompt
        // is open.
        manager.resetPlayback();
        manager.sendPlayMessage(videoInfo);
    }

    @Override
    public void onPreCrackFailed(){
        // The timeout has already reported this request, and playing may now be a newer one's.
        if(!manager.isPending(videoInfo)){
            return;
        }
        // Cleared first so a new play call is accepted after this failure.
        manager.setPlaying(false);
        manager.resetPlayback();
        videoInfo.onPlayFailure(new Throwable("pre crack failed"), false);

        WebView webView = videoInfo.getWebView();
        if(webView != null){
            webView.post(new HidePlayButtonRunnable(this, webView));
        }
    }
}
