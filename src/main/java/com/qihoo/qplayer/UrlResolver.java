package com.qihoo.qplayer;

import android.os.Handler;

import com.qihoo.qplayer.util.HttpRequest;
import com.qihoo.qplayer.util.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs on its own thread: asks the xstm resolver for the fragments of the player's source, then
 * hands them to the player on its handler's thread, or reports ERROR_REQUEST_FAILED.
 */
class UrlResolver implements Runnable {
	private final QihooMediaPlayer mPlayer;

	UrlResolver(QihooMediaPlayer player) {
		mPlayer = player;
	}

	@Override
	public void run() {
		final String source = mPlayer.mSource;
		IVideoSource resolved = null;
		try {
			String json = HttpRequest.requestXstm(source);
			if (json != null) {
				VideoItem item = VideoItem.create(json);
				if (item.getItems() != null && !item.getItems().isEmpty()) {
					resolved = new ResolvedSource(item);
				}
			}
		} catch (Exception e) {
			MyLog.e("jy", "mx resolve failed: " + e);
		}
		final IVideoSource videoSource = resolved;
		Handler handler = mPlayer.mHandler;
		if (handler == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A reset, release or new source meanwhile makes this answer stale.
				if (mPlayer.mHandler == null || mPlayer.getState() != QihooMediaPlayer.States.Preparing
						|| source != mPlayer.mSource) {
					return;
				}
				if (videoSource != null) {
					mPlayer.mVideoSource = videoSource;
					mPlayer.setData();
					mPlayer.obtainVideoDuration();
				} else {
					mPlayer.mStates = QihooMediaPlayer.States.Error;
					if (mPlayer.mOnErrorListener != null) {
						mPlayer.mOnErrorListener.onError(mPlayer, QihooMediaPlayer.ERROR_REQUEST_FAILED, 0);
					}
				}
			}
		});
	}

	/** The fragments listed in the resolver's answer. */
	private static class ResolvedSource implements IVideoSource {
		private final List<String> mUrls = new ArrayList<String>();
		private List<Integer> mLengths = new ArrayList<Integer>();
		private final Map<String, String> mHeader;

		ResolvedSource(VideoItem item) {
			for (VideoPathItem path : item.getItems()) {
				mUrls.add(path.getItemPath());
				mLengths.add(path.getItemDuration());
			}
			mHeader = item.getHeader();
		}

		@Override
		public List<String> getUrls() {
			return mUrls;
		}

		@Override
		public void updateVideoLength(List<Integer> lengthList) {
			mLengths = new ArrayList<Integer>(lengthList);
		}

		@Override
		public List<Integer> getVideoLength() {
			return mLengths;
		}

		@Override
		public Map<String, String> getHeader() {
			return mHeader;
		}
	}
}
