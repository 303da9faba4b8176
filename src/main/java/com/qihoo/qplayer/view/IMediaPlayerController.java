package com.qihoo.qplayer.view;

import com.qihoo.qplayer.QihooMediaPlayer;

/**
 * What the player controls (PlayerView) need of the player.
 */
public interface IMediaPlayerController {
	void setOnSeekCompleteListener(QihooMediaPlayer.OnSeekCompleteListener l);

	int getCurrentPosition();

	void reset();

	void seekTo(int msec);

	void start();

	/** Pauses when the player is playing; in any other state it does nothing. */
	void controllablePause();
}
