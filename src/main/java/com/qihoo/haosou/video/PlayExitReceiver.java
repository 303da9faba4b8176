/*
 * Listens for the player's exit broadcast registered by VideoPlayManager.attach. It clears the
 * playing flag so a new play call is accepted, then reports to the current task: state 1 counts as
 * success and state 2 as failure.
 */
package com.qihoo.haosou.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

class PlayExitReceiver extends BroadcastReceiver {
    final VideoPlayManager manager;

    PlayExitReceiver(VideoPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.setPlaying(false);
        VideoInfo videoInfo = VideoPlayManager.getInstance().getCurrentTask();
        if (videoInfo != null) {
            int state = 0;
            try{
                // When the extra is missing this default is returned; like any value other than 1
                // or 2, it reports nothing to the task.
                int play_state_unknown = 170;
                state = intent.getIntExtra("play_state", play_state_unknown);
            }catch(Exception e){
                LogUtil2.printException(e);
            }
            // 1: playing, 2: error
            if (state == 1) {
                videoInfo.onPlaySuccessed();
            } else if (state == 2) {
                videoInfo.onPlayFailure(new Throwable("play failed"), false);
            }
        }
    }

}
