package com.qihoo.haosou.video;

import android.content.DialogInterface;

class CancelPlayListener implements DialogInterface.OnClickListener {
    final VideoPlayManager manager;

    CancelPlayListener(VideoPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Ends the request so the next play call is accepted.
        manager.setPlaying(false);
    }

}
