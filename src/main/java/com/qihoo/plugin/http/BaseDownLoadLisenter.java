/*
 * Supplies empty bodies for the download start, progress, completion, exception and
 * connect-timeout callbacks of DownloadLisenter, so a subclass overrides only the events it needs
 * and the rest are ignored.
 */
package com.qihoo.plugin.http;

import java.io.File;

import org.apache.http.conn.ConnectTimeoutException;

public class BaseDownLoadLisenter extends DownloadLisenter {

	@Override
	public void onStart(File downloadTmpFile, long downloadedLength) {

	}

	@Override
	public void onDownloading(File downloadTmpFile, long fileTotalSize,
			int percent, long downloadedLength) {

	}

	@Override
	public void onComplete(File downloadTmpFile, long fileTotalSize) {

	}

	@Override
	public void onThrowException(Exception e) {
	}

	@Override
	protected void onTimeout(ConnectTimeoutException e) {
	}
}
