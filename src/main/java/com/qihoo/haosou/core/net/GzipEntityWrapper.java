/*
 * Response entity that decompresses a gzip-encoded body as it is read.
 */
package com.qihoo.haosou.core.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntityWrapper extends HttpEntityWrapper
{
	public GzipEntityWrapper(HttpEntity entity)
	{
		super(entity);
	}

	/**
	 * Each call wraps a new stream, so the underlying content must be readable at that point.
	 */
	public InputStream getContent()
		throws IOException
	{
		return new GZIPInputStream(this.wrappedEntity.getContent());
	}

	/**
	 * The decompressed size is unknown in advance, so -1 marks it as unknown.
	 */
	public long getContentLength()
	{
		return -1L;
	}
}
