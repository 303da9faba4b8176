package com.qihoo.haosou.video;

import android.content.DialogInterface;

class ConfirmPlayListener implements DialogInterface.OnClickListener {
    final VideoPlayManager manager;
    final VideoInfo videoInfo;

    ConfirmPlayListener(VideoPlayManager manager, VideoInfo videoInfo) {
        this.manager = manager;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Continues the request play marked as playing. The flag stays set meanwhile.
        manager.checkSoAndPlay(videoInfo);
    }

}
