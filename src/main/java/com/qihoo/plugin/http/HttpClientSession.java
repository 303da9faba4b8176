package com.qihoo.plugin.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * One HTTP client and a pool of threadCount threads for file downloads. A download continues a
 * partial file with a Range request; a server that ignores it sends the whole file again.
 */
public class HttpClientSession {
	private final DefaultHttpClient client;
	private final ExecutorService executor;

	public HttpClientSession(String encoding, int threadCount) {
		PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
		manager.setMaxTotal(threadCount);
		manager.setDefaultMaxPerRoute(threadCount);
		client = new DefaultHttpClient(manager);
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 15000);
		HttpProtocolParams.setContentCharset(params, encoding);
		executor = Executors.newFixedThreadPool(threadCount);
	}

	/** Fetches url into filePath on a pool thread, telling listener there. */
	public void download(final String url, final String filePath, final DownloadLisenter listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					fetch(url, new File(filePath), listener);
				} catch (ConnectTimeoutException e) {
					listener.onTimeout(e);
				} catch (Exception e) {
					listener.onThrowException(e);
				}
			}
		});
	}

	private void fetch(String url, File file, DownloadLisenter listener) throws IOException {
		long done = file.exists() ? file.length() : 0;
		HttpGet get = new HttpGet(url);
		if (done > 0) {
			get.addHeader("Range", "bytes=" + done + "-");
		}
		HttpResponse response = client.execute(get);
		HttpEntity entity = response.getEntity();
		int code = response.getStatusLine().getStatusCode();
		if (code == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE && done > 0) {
			// The file is whole already.
			get.abort();
			listener.onComplete(file, done);
			return;
		}
		if (code != HttpStatus.SC_OK && code != HttpStatus.SC_PARTIAL_CONTENT) {
			get.abort();
			throw new IOException("HTTP " + response.getStatusLine());
		}
		if (code == HttpStatus.SC_OK) {
			done = 0;
		}
		long total = entity.getContentLength() < 0 ? -1 : done + entity.getContentLength();
		listener.onStart(file, done);
		InputStream in = entity.getContent();
		OutputStream out;
		try {
			out = new FileOutputStream(file, done > 0);
		} catch (IOException e) {
			get.abort();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int percent = -1;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				int now = total > 0 ? (int) (done * 100 / total) : 0;
				if (now != percent) {
					percent = now;
					listener.onDownloading(file, total, percent, done);
				}
			}
		} finally {
			out.close();
			in.close();
		}
		listener.onComplete(file, done);
	}
}
