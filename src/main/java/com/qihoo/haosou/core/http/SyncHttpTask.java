package com.qihoo.haosou.core.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

/** Sends one request on the calling thread. */
public class SyncHttpTask {
	private final DefaultHttpClient client;
	private final HttpContext context;
	private final String charset;

	public SyncHttpTask(DefaultHttpClient client, HttpContext context, String charset) {
		this.client = client;
		this.context = context;
		this.charset = charset;
	}

	/** The body as a String, or null when the request fails or the status is not 2xx. */
	public Object sendRequest(HttpUriRequest request) {
		try {
			HttpResponse response = client.execute(request, context);
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), charset);
			int status = response.getStatusLine().getStatusCode();
			return status >= 200 && status < 300 ? body : null;
		} catch (Exception e) {
			LogUtil2.log(e);
			return null;
		}
	}
}
