package com.qihoo.download.base;

/**
 * A download and its state, told to an ITaskListener. mDownloadStatus: 20 running, 40 stopped,
 * 50 failed, 60 finished, 70 deleted, 80 failed on writing the file.
 */
public abstract class AbsDownloadTask implements AbsDownloadThread.IDownloadThreadListener {

	public interface ITaskListener {
		void onTaskStatusChanged(AbsDownloadTask task);

		void onTaskSizeChanged(AbsDownloadTask task);

		void onTaskSpeedChanged(AbsDownloadTask task);
	}

	protected String mSavePath;
	protected String mDownloadUrl;
	protected int mDownloadStatus;
	protected int mDownloadErrorCode;
	protected int mDownloadSpeed;
	protected long mDownloadSize;
	protected long mTotalSize;
	private ITaskListener mTaskListener;

	public void setTaskListener(ITaskListener listener) {
		mTaskListener = listener;
	}

	public void startDownload() {
		mDownloadErrorCode = 0;
		mDownloadStatus = 20;
		notifyTaskStatusChanged();
	}

	public void stopDownload() {
		mDownloadStatus = 40;
		notifyTaskStatusChanged();
	}

	public void deleteDownload() {
		mDownloadStatus = 70;
		notifyTaskStatusChanged();
	}

	@Override
	public void onThreadFail(AbsDownloadThread thread, int errorCode) {
		mDownloadErrorCode = errorCode;
		mDownloadStatus = 50;
		notifyTaskStatusChanged();
	}

	public boolean isDownloaded() {
		return mDownloadStatus == 60;
	}

	public int getDownloadStatus() {
		return mDownloadStatus;
	}

	public long getDownloadSize() {
		return mDownloadSize;
	}

	public long getTotalSize() {
		return mTotalSize;
	}

	protected void notifyTaskStatusChanged() {
		if (mTaskListener != null) {
			mTaskListener.onTaskStatusChanged(this);
		}
	}

	protected void notifyTaskSizeChanged() {
		if (mTaskListener != null) {
			mTaskListener.onTaskSizeChanged(this);
		}
	}

	protected void notifyTaskSpeedChaned() {
		if (mTaskListener != null) {
			mTaskListener.onTaskSpeedChanged(this);
		}
	}
}
