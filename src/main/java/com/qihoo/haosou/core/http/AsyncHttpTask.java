package com.qihoo.haosou.core.http;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs one request and reports to its ResponseCallback on the main thread. The arguments are the
 * request, then for a download the target path and whether to continue a partial file. A plain
 * request yields the body as a String in the given charset, a download the File. A download that
 * is cancelled stops after the chunk it is reading and reports a failure.
 */
public class AsyncHttpTask<T> extends AsyncTask<Object, Object, Object> {
	private final DefaultHttpClient client;
	private final HttpContext context;
	private final ResponseCallback<T> callback;
	private final String charset;
	private HttpUriRequest request;

	public AsyncHttpTask(DefaultHttpClient client, HttpContext context, ResponseCallback<T> callback, String charset) {
		this.client = client;
		this.context = context;
		this.callback = callback;
		this.charset = charset;
	}

	@Override
	protected void onPreExecute() {
		callback.onStart();
	}

	@Override
	protected Object doInBackground(Object... params) {
		request = (HttpUriRequest) params[0];
		try {
			if (params.length >= 3) {
				return download(new File((String) params[1]), (Boolean) params[2]);
			}
			HttpResponse response = client.execute(request, context);
			checkStatus(response);
			return EntityUtils.toString(response.getEntity(), charset);
		} catch (Exception e) {
			return e;
		}
	}

	private File download(File file, boolean append) throws IOException {
		long start = append && file.exists() ? file.length() : 0;
		if (start > 0) {
			// Asks only for the missing tail; a server that ignores it answers 200 with all of it.
			request.addHeader("Range", "bytes=" + start + "-");
		}
		HttpResponse response = client.execute(request, context);
		checkStatus(response);
		if (response.getStatusLine().getStatusCode() != 206) {
			start = 0;
			Header disposition = response.getFirstHeader("Content-Disposition");
			if (disposition != null) {
				String name = URLUtil.guessFileName(request.getURI().toString(), disposition.getValue(), null);
				if (!name.equals(file.getName())) {
					file = new File(file.getParentFile(), name);
					publishProgress(file.getPath());
				}
			}
		}
		HttpEntity entity = response.getEntity();
		long count = entity.getContentLength() < 0 ? -1 : start + entity.getContentLength();
		long current = start;
		long last = 0;
		InputStream in = entity.getContent();
		OutputStream out = new FileOutputStream(file, start > 0);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while (!isCancelled() && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				long now = SystemClock.uptimeMillis();
				if (last == 0 || now - last >= callback.getRate()) {
					publishProgress(count, current, last == 0 ? -1L : now - last);
					last = now;
				}
			}
		} catch (IOException e) {
			request.abort();
			throw e;
		} finally {
			out.close();
		}
		if (isCancelled()) {
			request.abort();
			return null;
		}
		in.close();
		publishProgress(count < 0 ? current : count, current, SystemClock.uptimeMillis() - last);
		return file;
	}

	/** A status of 300 or more fails the request; a client error other than 416 cannot be resumed. */
	private static void checkStatus(HttpResponse response) throws HttpResponseException {
		StatusLine status = response.getStatusLine();
		int code = status.getStatusCode();
		if (code >= 300) {
			boolean fatal = code >= 400 && code < 500 && code != 416;
			throw new HttpResponseException(code, (fatal ? "fatal error: " : "") + status);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (isCancelled()) {
			return;
		}
		if (values[0] instanceof String) {
			callback.onRename((String) values[0]);
		} else {
			callback.onLoading((Long) values[0], (Long) values[1], (Long) values[2]);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof Throwable) {
			Throwable t = (Throwable) result;
			int code = t instanceof HttpResponseException ? ((HttpResponseException) t).getStatusCode() : 0;
			callback.onFailure(t, code, t.getMessage());
		} else {
			callback.onSuccess((T) result);
		}
	}

	@Override
	protected void onCancelled(Object result) {
		callback.onFailure(new InterruptedException("cancelled"), 0, "cancelled");
	}
}
