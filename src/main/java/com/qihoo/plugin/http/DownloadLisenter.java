package com.qihoo.plugin.http;

import java.io.File;

import org.apache.http.conn.ConnectTimeoutException;

/** What HttpClientSession.download tells, on its pool thread. */
public abstract class DownloadLisenter {
	/** downloadedLength: the bytes already in the file, which the download continues. */
	public abstract void onStart(File downloadTmpFile, long downloadedLength);

	public abstract void onDownloading(File downloadTmpFile, long fileTotalSize, int percent, long downloadedLength);

	public abstract void onComplete(File downloadTmpFile, long fileTotalSize);

	public abstract void onThrowException(Exception e);

	protected abstract void onTimeout(ConnectTimeoutException e);
}
