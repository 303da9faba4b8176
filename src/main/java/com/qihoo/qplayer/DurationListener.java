package com.qihoo.qplayer;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's side of a length probe (VideoLengthHelper). On the player's handler thread it
 * stores the cumulative fragment ends and sends message 1 (lengths known), or reports
 * ERROR_REQUEST_FAILED.
 */
class DurationListener {
	private final QihooMediaPlayer mPlayer;

	DurationListener(QihooMediaPlayer player) {
		mPlayer = player;
	}

	void onDurationObtained(final int[] lengths) {
		post(new Runnable() {
			@Override
			public void run() {
				if (lengths.length != mPlayer.mFragmentCount) {
					return;
				}
				int[] ends = new int[lengths.length];
				List<Integer> list = new ArrayList<Integer>(lengths.length);
				for (int i = 0; i < lengths.length; i++) {
					ends[i] = (i == 0 ? 0 : ends[i - 1]) + lengths[i];
					list.add(lengths[i]);
				}
				mPlayer.mLengthArray = ends;
				if (mPlayer.getVideoSource() != null) {
					mPlayer.getVideoSource().updateVideoLength(list);
				}
				mPlayer.mHandler.sendEmptyMessage(1);
			}
		});
	}

	void onDurationFailed() {
		post(new Runnable() {
			@Override
			public void run() {
				mPlayer.mStates = QihooMediaPlayer.States.Error;
				if (mPlayer.mOnErrorListener != null) {
					mPlayer.mOnErrorListener.onError(mPlayer, QihooMediaPlayer.ERROR_REQUEST_FAILED, 0);
				}
			}
		});
	}

	/** Runs r on the player's thread while it is still preparing. */
	private void post(final Runnable r) {
		Handler handler = mPlayer.mHandler;
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mPlayer.mHandler != null && mPlayer.getState() == QihooMediaPlayer.States.Preparing) {
						r.run();
					}
				}
			});
		}
	}
}
