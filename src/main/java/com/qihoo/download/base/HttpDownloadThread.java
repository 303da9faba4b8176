package com.qihoo.download.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a URL into a file, continuing from the start position with a Range request, and tries
 * again from where it stopped up to the given number of times. Error codes: 2 when the file cannot
 * be written, 3 when the server cannot be reached or refuses.
 */
public class HttpDownloadThread extends AbsDownloadThread {
	private final String mUrl;
	private final String mPath;
	private final int mRetries;
	private long mStartPosition;
	private HashMap<String, String> mHeader;
	private volatile HttpURLConnection mConnection;

	public HttpDownloadThread(String url, String path, int retries) {
		mUrl = url;
		mPath = path;
		mRetries = retries;
	}

	public void setStartDownloadPostion(long position) {
		mStartPosition = position;
	}

	public void setDownloadRequestHeader(HashMap<String, String> header) {
		mHeader = header;
	}

	@Override
	public void stopDownload() {
		super.stopDownload();
		HttpURLConnection connection = mConnection;
		if (connection != null) {
			connection.disconnect();
		}
	}

	@Override
	public void run() {
		File file = new File(mPath);
		long position = mStartPosition;
		for (int attempt = 0; !mStopped; attempt++) {
			try {
				if (fetch(file, position)) {
					mListener.onThreadSucess(this);
				}
				return;
			} catch (FileWriteException e) {
				fail(2);
				return;
			} catch (IOException e) {
				if (attempt >= mRetries) {
					fail(3);
					return;
				}
				position = file.length();
			}
		}
	}

	private void fail(int errorCode) {
		if (!mStopped) {
			mListener.onThreadFail(this, errorCode);
		}
	}

	/** False when stopped on the way. */
	private boolean fetch(File file, long position) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
		mConnection = connection;
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (mHeader != null) {
				for (Map.Entry<String, String> entry : mHeader.entrySet()) {
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			if (position > 0) {
				connection.setRequestProperty("Range", "bytes=" + position + "-");
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				position = 0;
			}
			long length = connection.getContentLengthLong();
			mListener.onResponseReturned(this, length < 0 ? -1 : position + length, connection.getHeaderFields());
			InputStream in = connection.getInputStream();
			OutputStream out;
			try {
				out = new FileOutputStream(file, position > 0);
			} catch (IOException e) {
				throw new FileWriteException();
			}
			try {
				byte[] buffer = new byte[8192];
				long received = position;
				int n;
				while (!mStopped && (n = in.read(buffer)) != -1) {
					try {
						out.write(buffer, 0, n);
					} catch (IOException e) {
						throw new FileWriteException();
					}
					received += n;
					mListener.onDownloadSizeChanged(this, received);
				}
			} finally {
				out.close();
			}
			return !mStopped;
		} finally {
			connection.disconnect();
		}
	}

	private static class FileWriteException extends IOException {
	}
}
