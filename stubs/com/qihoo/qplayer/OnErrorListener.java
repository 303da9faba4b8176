package com.qihoo.qplayer;

/**
 * Stand-in for a listener of the player SDK's native QMediaPlayer (which can't be had).
 * what: 0 fatal, 1 the stream broke off (I/O or time-out), 2 surface error.
 */
public interface OnErrorListener {
	boolean onError(QMediaPlayer mp, int what, int arg1, Object msg);
}
