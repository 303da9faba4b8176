package com.qihoo.haosou.core.net;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import android.text.TextUtils;

/**
 * Puts the requester's user agent and headers on every request and asks for a gzip body, which
 * ResponseInterceptor unpacks. An empty user agent leaves the client's default.
 */
class UserAgentInterceptor implements HttpRequestInterceptor {
	private final HttpRequester requester;
	private final String userAgent;

	UserAgentInterceptor(HttpRequester requester, String userAgent) {
		this.requester = requester;
		this.userAgent = userAgent;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		if (!TextUtils.isEmpty(userAgent)) {
			request.setHeader("User-Agent", userAgent);
		}
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		for (Map.Entry<String, String> header : requester.params.entrySet()) {
			request.setHeader(header.getKey(), header.getValue());
		}
	}
}
