package com.qihoo.haosou.core.http;

/**
 * Receives one request's outcome on the main thread. Every method does nothing here, so a
 * subclass overrides only what it needs; onSuccess hands the result on to onResponse.
 */
public class ResponseCallback<T> {
	/** Least time between two onLoading calls, in milliseconds. */
	public int getRate() {
		return 1000;
	}

	public void onStart() {
	}

	/**
	 * count is the total size (-1 while unknown), current the bytes so far and interval the time
	 * since the last call, or -1 on the first.
	 */
	public void onLoading(long count, long current, long interval) {
	}

	public void onSuccess(T t) {
		onResponse(t);
	}

	public void onResponse(T t) {
	}

	/** errorNo is the HTTP status of a refused request, 0 for other failures. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}

	/** The download went to another file: the name the server gave. */
	public void onRename(String newFilePath) {
	}
}
