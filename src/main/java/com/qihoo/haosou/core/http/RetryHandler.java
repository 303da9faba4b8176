package com.qihoo.haosou.core.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Sends a request again, up to maxRetries more times, after a connection failure. An unknown
 * host, a timeout or a TLS failure is not retried, nor a request with a body once it was sent.
 */
public class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;

	public RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (executionCount > maxRetries) {
			return false;
		}
		if (exception instanceof UnknownHostException || exception instanceof InterruptedIOException
				|| exception instanceof SSLException) {
			return false;
		}
		HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
		Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		return !(request instanceof HttpEntityEnclosingRequest && sent != null && sent);
	}
}
