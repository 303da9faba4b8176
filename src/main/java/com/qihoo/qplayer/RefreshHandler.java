package com.qihoo.qplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 is the position tick (QihooMediaPlayer.refresh). Message 1 says the fragment lengths
 * are known; with the first fragment prepared too, the player becomes Prepared.
 */
class RefreshHandler extends Handler {
	private QihooMediaPlayer mPlayer;

	public RefreshHandler(Looper looper) {
		super(looper);
	}

	public void setEnv(QihooMediaPlayer player) {
		mPlayer = player;
	}

	@Override
	public void handleMessage(Message msg) {
		if (mPlayer == null || mPlayer.mHandler != this) {
			return;
		}
		switch (msg.what) {
			case 0:
				mPlayer.refresh();
				break;
			case 1:
				if (mPlayer.mOnGetTimeListener != null) {
					mPlayer.mOnGetTimeListener.onGetTime(mPlayer, mPlayer.getDuration());
				}
				if (mPlayer.getState() == QihooMediaPlayer.States.Preparing) {
					// the first of duration and prepare to arrive waits for the other
					if (mPlayer.mCanPrepare) {
						mPlayer.doPrepared();
					} else {
						mPlayer.mCanPrepare = true;
					}
				}
				break;
		}
	}
}
