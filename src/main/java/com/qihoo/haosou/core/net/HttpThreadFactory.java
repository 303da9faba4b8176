package com.qihoo.haosou.core.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the request pool's threads "HttpRequester #1", "#2", ... */
class HttpThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger();

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "HttpRequester #" + count.incrementAndGet());
	}
}
