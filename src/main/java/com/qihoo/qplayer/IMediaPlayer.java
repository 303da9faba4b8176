package com.qihoo.qplayer;

import android.view.SurfaceHolder;

/**
 * One fragment player as QihooMediaPlayer drives it. Events come back through Callback.
 */
public interface IMediaPlayer {

	interface Callback {
		void onSeekComplete(IMediaPlayer player);

		void onBufferingUpdate(IMediaPlayer player, int percent, int flow);

		boolean onError(IMediaPlayer player, int what, int extra, Object ex);

		void onPrepared(IMediaPlayer player);

		void onCompletion(IMediaPlayer player);

		void onVideoSizeChanged(IMediaPlayer player, int width, int height);

		void onStreamEnd(IMediaPlayer player);

		boolean onInfo(IMediaPlayer player, int info, int extra);
	}

	IMediaPlayer newPlayer();

	void setDisplay(SurfaceHolder holder);

	void prepareAsyncLocal();

	void seekTo(int msec);

	void setDataSource(String path);

	boolean isPlaying();

	boolean isLoading();

	void setCallback(Callback cb);

	void setNextMediaPlayer(IMediaPlayer next);

	void detachSurface();

	void stop();

	void release();

	void start();

	void pause();

	int getDuration();

	int getCurrentPosition();

	int getVideoWidth();

	int getVideoHeight();

	void setParameter(String key, String value);
}
