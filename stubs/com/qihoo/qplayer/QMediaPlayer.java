package com.qihoo.qplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for QMediaPlayer, the player SDK's native (.so) player, which can't be had. Each call
 * is handed on to android.media.MediaPlayer. Buffering is reported from MediaPlayer's buffering
 * info; the stream of a playing fragment has ended once all of it is downloaded (at once for a
 * local file). A player set with setNextMediaPlayer starts when this one completes.
 */
public class QMediaPlayer {
	private static SurfaceHolder sSurface;

	private final MediaPlayer mPlayer = new MediaPlayer();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> mHeaders = new HashMap<String, String>();
	private String mPath;
	private QMediaPlayer mNext;
	private boolean mDownloaded;
	private boolean mStarted;
	private boolean mStreamEnded;

	private OnPreparedListener mOnPreparedListener;
	private OnErrorListener mOnErrorListener;
	private OnCompletionListener mOnCompletionListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnStreamEndListener mOnStreamEndListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	public QMediaPlayer() {
		PlayerEvents events = new PlayerEvents();
		mPlayer.setOnPreparedListener(events);
		mPlayer.setOnSeekCompleteListener(events);
		mPlayer.setOnCompletionListener(events);
		mPlayer.setOnErrorListener(events);
		mPlayer.setOnInfoListener(events);
		mPlayer.setOnBufferingUpdateListener(events);
		mPlayer.setOnVideoSizeChangedListener(events);
	}

	/** What android.media.MediaPlayer reports, handed on as this player's events. */
	private class PlayerEvents implements MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
			MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
			MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(QMediaPlayer.this);
		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(QMediaPlayer.this);
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			QMediaPlayer next = mNext;
			mNext = null;
			if (next != null) next.start();
			if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(QMediaPlayer.this);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			boolean broken = extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT;
			error(broken ? 1 : 0, extra, null);
			return true;
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) buffering(0);
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) buffering(100);
			return false;
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if (percent >= 100) {
				mDownloaded = true;
				streamEnd();
			}
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			if (mOnVideoSizeChangedListener != null) mOnVideoSizeChangedListener.onVideoSizeChanged(QMediaPlayer.this, width, height);
		}
	}

	public void setDataSource(String path) {
		mPath = path;
		mDownloaded = false;
		mStarted = false;
		mStreamEnded = false;
	}

	public void setParameter(String key, String value) {
		mHeaders.put(key, value);
	}

	public void prepareAsync() {
		try {
			if (mHeaders.isEmpty()) {
				mPlayer.setDataSource(mPath);
			} else {
				mPlayer.setDataSource(mPath, mHeaders);
			}
			mPlayer.prepareAsync();
		} catch (final Exception e) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					error(0, 0, e);
				}
			});
		}
	}

	public void start() {
		if (sSurface != null) {
			mPlayer.setDisplay(sSurface);
		}
		mPlayer.start();
		mStarted = true;
		if (mPath != null && (mPath.startsWith("/") || mPath.startsWith("file:"))) {
			// A local file is all there: nothing to buffer, and its stream has ended.
			mDownloaded = true;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					buffering(100);
					streamEnd();
				}
			});
		} else if (mDownloaded) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					streamEnd();
				}
			});
		}
	}

	public void pause() {
		mPlayer.pause();
	}

	public void stop() {
		mPlayer.stop();
	}

	public void release() {
		mHandler.removeCallbacksAndMessages(null);
		mNext = null;
		mPlayer.release();
	}

	public void seekTo(int msec) {
		mPlayer.seekTo(msec);
	}

	public int getDuration() {
		return mPlayer.getDuration();
	}

	public int getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	public int getVideoWidth() {
		return mPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return mPlayer.getVideoHeight();
	}

	public void setNextMediaPlayer(QMediaPlayer next) {
		mNext = next;
	}

	@Override
	protected void finalize() {
		// MediaPlayer frees its own native side.
	}

	private void buffering(int percent) {
		if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(this, percent, 0);
	}

	private void streamEnd() {
		if (mStarted && mDownloaded && !mStreamEnded) {
			mStreamEnded = true;
			if (mOnStreamEndListener != null) mOnStreamEndListener.onStreamEnd(this);
		}
	}

	private void error(int what, int extra, Object ex) {
		if (mOnErrorListener != null) mOnErrorListener.onError(this, what, extra, ex);
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}

	public void setOnStreamEndListener(OnStreamEndListener l) {
		mOnStreamEndListener = l;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
		mOnVideoSizeChangedListener = l;
	}

	/** The native player draws every fragment on one surface, set here. */
	public static void setVideoSurface(SurfaceHolder holder) {
		sSurface = holder;
	}

	public static void detachDisplay() {
		sSurface = null;
	}

	public static void setSurfaceImageFormat(int format) {
		if (sSurface != null) {
			sSurface.setFormat(format);
		}
	}

	/** MediaPlayer leaves no frame of its own on the surface to clear. */
	public static void cleanSurface() {
	}

	/** MediaPlayer has no GL renderer to switch. */
	public static void enableGLRender(boolean enable) {
	}
}
