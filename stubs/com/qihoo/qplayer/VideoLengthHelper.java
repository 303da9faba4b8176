package com.qihoo.qplayer;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the player SDK's native length probe. On a worker thread it opens each fragment
 * with android.media.MediaPlayer and reads its duration, then tells the DurationListener.
 */
public class VideoLengthHelper {
	private final int mCount;
	private DurationListener mListener;
	private ExecutorService mExecutor;

	public VideoLengthHelper(int count) {
		mCount = count;
	}

	public void setOnDurationObtainedListener(DurationListener listener) {
		mListener = listener;
	}

	public void start(List<String> urls, final String userAgent) {
		final List<String> list = new ArrayList<String>(urls);
		final DurationListener listener = mListener;
		mExecutor = Executors.newSingleThreadExecutor();
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				int[] lengths = new int[mCount];
				for (int i = 0; i < mCount; i++) {
					lengths[i] = probe(list.get(i), userAgent);
					if (Thread.currentThread().isInterrupted()) {
						return;
					}
					if (lengths[i] <= 0) {
						if (listener != null) listener.onDurationFailed();
						return;
					}
				}
				if (listener != null) listener.onDurationObtained(lengths);
			}
		});
		mExecutor.shutdown();
	}

	public void shutdownNow() {
		if (mExecutor != null) {
			mExecutor.shutdownNow();
		}
	}

	private static int probe(String url, String userAgent) {
		MediaPlayer player = new MediaPlayer();
		try {
			if (userAgent == null) {
				player.setDataSource(url);
			} else {
				player.setDataSource(url, Collections.singletonMap("User-Agent", userAgent));
			}
			player.prepare();
			return player.getDuration();
		} catch (Exception e) {
			return -1;
		} finally {
			player.release();
		}
	}
}
