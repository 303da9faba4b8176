package com.qihoo.haosou.core.net;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/** Unpacks a gzip body (asked for by UserAgentInterceptor) as it is read. */
class ResponseInterceptor implements HttpResponseInterceptor {

	ResponseInterceptor(HttpRequester requester) {
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding == null) {
			return;
		}
		for (HeaderElement element : encoding.getElements()) {
			if (element.getName().equalsIgnoreCase("gzip")) {
				response.setEntity(new GzipEntityWrapper(entity));
				return;
			}
		}
	}
}
