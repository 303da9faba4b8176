package com.qihoo.qplayer;

/**
 * Stand-in for a listener of the player SDK's native QMediaPlayer (which can't be had).
 */
public interface OnSeekCompleteListener {
	void onSeekComplete(QMediaPlayer mp);
}
