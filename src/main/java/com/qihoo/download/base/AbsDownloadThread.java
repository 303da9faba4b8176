package com.qihoo.download.base;

import java.util.List;
import java.util.Map;

/** One transfer on its own thread, reporting to an IDownloadThreadListener from that thread. */
public abstract class AbsDownloadThread extends Thread {

	public interface IDownloadThreadListener {
		void onResponseReturned(AbsDownloadThread thread, long contentLength, Map<String, List<String>> headers);

		/** length: the bytes of the file so far. */
		void onDownloadSizeChanged(AbsDownloadThread thread, long length);

		void onThreadSucess(AbsDownloadThread thread);

		void onThreadFail(AbsDownloadThread thread, int errorCode);
	}

	protected IDownloadThreadListener mListener;
	protected volatile boolean mStopped;

	public void setDownloadThreadListener(IDownloadThreadListener listener) {
		mListener = listener;
	}

	/** After this the thread reports nothing more. */
	public void stopDownload() {
		mStopped = true;
	}
}
