/*
 * Collects playback diagnostics. start and end timestamp the session, and each
 * beginBuffer/endBuffer pair becomes a BufferAction in a list. setParams and setFragLength store
 * descriptive data, and toString dumps all of it. start should come before end, and beginBuffer
 * before endBuffer.
 */
package com.qihoo.qplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 播放诊断，用来记录缓冲次数，缓冲信息，播放时间等。
 * 
 */
class PlayerDoctor {
	private List<BufferAction> mBufferActionList = new ArrayList<PlayerDoctor.BufferAction>();
	/**
	 * The buffer action in progress. It is null between an endBuffer and the next beginBuffer.
	 */
	private BufferAction mBufferingAction;

	private String mTitle;
	private String mXstm;
	private List<String> mFragList;
	/**
	 * Starts empty so toString prints "[]" before setFragLength is called.
	 */
	private int[] mFragLengthArray = new int[0];
	private long mDuration;
	private long mPlayTime;
	private long mStartTime;
	private long mEndTime;

	class BufferAction {
		public long position;
		public long startTime;
		public long endTime;

		@Override
		public String toString() {
			return "BufferAction [position=" + position + ", startTime="
					+ startTime + ", endTime=" + endTime + "]";
		}
	}

	public void setParams(long duration, String title, String xstm,
			List<String> fragList) {
		mDuration = duration;
		mTitle = title;
		mXstm = xstm;
		mFragList = fragList;
	}

	public void setFragLength(int[] fragLengthArray) {
		mFragLengthArray = fragLengthArray;
	}

	public void start() {
		mStartTime = System.currentTimeMillis();
	}

	public void end() {
		mEndTime = System.currentTimeMillis();
		// For example, start at 1000 and end at 6000 gives 5000 ms. Calling end without start
		// leaves mStartTime at 0, so the play time equals the current epoch millis.
		mPlayTime = mEndTime - mStartTime;
	}

	public void beginBuffer(long position) {
		// A second beginBuffer without an endBuffer discards the unfinished action.
		mBufferingAction = new BufferAction();
		mBufferingAction.position = position;
		mBufferingAction.startTime = System.currentTimeMillis();
	}

	public void endBuffer() {
		if (mBufferingAction != null) {
			mBufferingAction.endTime = System.currentTimeMillis();
			mBufferActionList.add(mBufferingAction);
		} else {
			// An endBuffer with no matching begin still records a zero-length entry at position 0.
			mBufferingAction = new BufferAction();
			mBufferingAction.startTime = mBufferingAction.endTime = System.currentTimeMillis();
			mBufferActionList.add(mBufferingAction);
		}
		mBufferingAction = null;
	}

	@Override
	public String toString() {
		return "PlayerDoctor [mTitle=" + mTitle + ", mXstm=" + mXstm
				+ ", mFragList=" + mFragList + ", mFragLengthArray="
				+ Arrays.toString(mFragLengthArray) + ", mDuration="
				+ mDuration + ", mPlayTime=" + mPlayTime + ", mStartTime="
				+ mStartTime + ", mEndTime=" + mEndTime
				+ ", mBufferActionList=" + mBufferActionList + "]";
	}

}
