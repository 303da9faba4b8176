package com.qihoo.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qihoo.qplayer.view.IMediaPlayerController;

/**
 * The control layer over the video. The player screen hands it the player and tells it the
 * player's progress; the view drives the player through IMediaPlayerController.
 */
public abstract class BasePlayerControllView extends FrameLayout {
	protected Context mContext;

	public BasePlayerControllView(Context context) {
		super(context);
		mContext = context;
	}

	public BasePlayerControllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BasePlayerControllView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public abstract void setMediaPlayer(IMediaPlayerController mediaPlayer);

	public abstract void show();

	public abstract void hide();

	/** percent of the buffer filled; 100 ends buffering. */
	public abstract void updateBuffer(int percent);

	public abstract void showPrepareView();

	public abstract void hidePrepareView();

	public abstract void onError(int errorCode);

	public abstract void onDestroy();

	public abstract void setPlayerData(Object data);

	/** Duration in ms. */
	public abstract void setDuration(int duration);

	/** Position in ms. */
	public abstract void updatePlayProgress(int progress);

	public abstract void start();

	public abstract void pause();
}
