/*
 * Wraps the QMediaPlayer base as an IMediaPlayer: the constructor registers the object as each of
 * the base class's listeners, and every listener method logs and then forwards the event to the
 * one Callback set through setCallback. It also keeps a loading flag. seekTo sets the flag.
 * Buffering at 100 percent clears it, and so does seek completion when the data source path began
 * with the file separator. Static counters number each instance and count live ones for the log
 * lines. setDataSource must run before a seek completes so the local-file check matches the
 * current source.
 */
package com.qihoo.qplayer;

import android.view.SurfaceHolder;

import com.qihoo.qplayer.util.MyLog;

import java.io.File;

/**
 * 
 *	封装QMediaPlayer，实现IMediaPlayer接口
 */
class AppMediaPlayer extends QMediaPlayer implements
		IMediaPlayer, OnBufferingUpdateListener, OnCompletionListener,
		OnErrorListener, OnPreparedListener, OnSeekCompleteListener,
		OnStreamEndListener, OnVideoSizeChangedListener {

	/**
	 * Shared by all instances: raised in the constructor and lowered in finalize, so it counts
	 * instances not yet finalized.
	 */
	private static int INSTANCE_COUNT = 0;
	/**
	 * Next id to hand out. It is never lowered, so each construction gets a new number.
	 */
	private static int ID = 0;
	
	private int id = 0;
	
	private Callback mCallback;
	/**
	 * True from an accepted seekTo until a 100 percent buffering update, or until seek completion
	 * for a local file.
	 */
	private boolean mIsLoading = false;
	/**
	 * Set by setDataSource from the path's first character.
	 */
	private boolean mIsLocalFile = false;

	public AppMediaPlayer() {
		super();

		// Routing base events to the overrides below is what lets them reach mCallback. Without
		// these calls the callback would never fire.
		setOnPreparedListener(this);
		setOnErrorListener(this);
		setOnCompletionListener(this);
		setOnBufferingUpdateListener(this);
		setOnSeekCompleteListener(this);
		setOnStreamEndListener(this);
		setOnVideoSizeChangedListener(this);
		
		INSTANCE_COUNT++;
		id = ID++;
		MyLog.i("jy", "AMP ("+id +") newPlayer created, count = " + INSTANCE_COUNT);
	}

	@Override
	protected void finalize() {
		super.finalize();
		INSTANCE_COUNT--;
		MyLog.i("jy", "AMP ("+id +") newPlayer finalized, count = " + INSTANCE_COUNT);
	}
	
	@Override
	public IMediaPlayer newPlayer() {
		// Gives a separate player with its own id and listeners, but with no callback set.
		return new AppMediaPlayer();
	}
	
	public void setDisplay(SurfaceHolder holder) {
		
	}
	
	@Override
	public void prepareAsyncLocal() {
		MyLog.i("jy", "AMP ("+id +") preparing");
		prepareAsync();
	}
	
	@Override
	public void seekTo(int msec) {
		MyLog.i("jy", "AMP ("+id +") seekTo: " + msec);
		// A seek equal to the duration is allowed. Past it, nothing seeks: for example, with a
		// duration of 60000, seekTo(70000) prints a stack trace and calls onError(this, 1, 0,
		// null). The exception is only printed, never thrown.
		if(getDuration() >= msec) {
			mIsLoading = true;
			super.seekTo(msec);
		} else {
			new IllegalStateException("seekTo " + msec + " > " + getDuration()).printStackTrace();
			if(mCallback != null) {
				mCallback.onError(this, 1, 0, null);
			}
		}
	}
	
	@Override
	public void setDataSource(String path) {
		MyLog.i("jy", "AMP ("+id +") setDataSource: " + path);
		// A path like "/sdcard/a.mp4" counts as local, while an http URL does not. The path must
		// not be null, or startsWith throws.
		mIsLocalFile = path.startsWith(File.separator);
		super.setDataSource(path);
	}
	
	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public boolean isLoading() {
		return mIsLoading;
	}

	@Override
	public void setCallback(com.qihoo.qplayer.IMediaPlayer.Callback cb) {
		MyLog.i("jy", "AMP ("+id +") setCallback " + id + ", callback is null: " + (cb == null));
		mCallback = cb;
	}

	@Override
	public void onSeekComplete(QMediaPlayer mp) {
		MyLog.i("jy", "AMP ("+id +") onSeekComplete");
		// Network sources stay loading after a seek until onBufferingUpdate reports 100.
		if(mIsLocalFile) {
			mIsLoading = false;
		}
		if(mCallback != null) {
			mCallback.onSeekComplete((IMediaPlayer) mp);
		}
	}

	@Override
	public void onBufferingUpdate(QMediaPlayer mp, int percent, int isPlaying) {
		MyLog.i("jy", "AMP ("+id +") onBufferingUpdate:" + percent);
		//cacheProgress
		if(percent == 100) {
			// Any value below 100 leaves the flag as seekTo set it.
			mIsLoading = false;
		}
		if(mCallback != null) {
			mCallback.onBufferingUpdate((IMediaPlayer) mp, percent, isPlaying);
		}
	}

	@Override
	public boolean onError(QMediaPlayer mp, int what, int arg1, Object msg) {
		MyLog.i("jy", "AMP ("+id +") onError");
		if(mCallback != null) {
			// The callback's return value is passed back to the base player. With no callback this
			// reports false.
			return mCallback.onError((IMediaPlayer) mp, what, arg1,  msg);
		}
		return false;
	}

	@Override
	public void onPrepared(QMediaPlayer mp) {
		MyLog.i("jy", "AMP ("+id +") onPrepared");
		if(mCallback != null) {
			mCallback.onPrepared((IMediaPlayer) mp);
		}
	}
	
	@Override
	public void onCompletion(QMediaPlayer mp) {
		MyLog.i("jy", "AMP ("+id +") onCompletion");
		if(mCallback != null) {
			mCallback.onCompletion((IMediaPlayer) mp);
		}
	}

	@Override
	public void onVideoSizeChanged(QMediaPlayer mp, int width, int height) {
		MyLog.i("jy", "AMP ("+id +") onVideoSizeChanged");
		if(mCallback != null) {
			mCallback.onVideoSizeChanged((IMediaPlayer)mp, width, height);
		}
	
	}
	
	@Override
	public void setNextMediaPlayer(IMediaPlayer next) {
		MyLog.i("jy", "AMP ("+id +") setNextMediaPlayer");
		// The cast makes the call resolve to the base class's QMediaPlayer overload. A next player
		// that isn't a QMediaPlayer throws ClassCastException.
		this.setNextMediaPlayer((QMediaPlayer) next);
	}

	@Override
	public void detachSurface() {
		
	}
	
	@Override
	public void stop() {
		MyLog.i("jy", "AMP ("+id +") stop");
		super.stop();
	}
	
	@Override
	public void release() {
		MyLog.i("jy", "AMP ("+id +") release");
		super.release();
	}

	@Override
	public void onStreamEnd(QMediaPlayer mp) {
		MyLog.i("jy", "AMP ("+id +") onCompletion");
		if(mCallback != null) {
			mCallback.onStreamEnd((IMediaPlayer) mp);
		}
	}
	
	
}
