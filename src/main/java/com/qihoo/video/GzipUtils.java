package com.qihoo.video;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;

import com.qihoo.haosou.webbridge.proxy.HttpProxyClient;

public class GzipUtils {
	/** The body as UTF-8 text, unpacked first when it is gzip data (the requests ask for gzip). */
	public static String getJsonStringFromGZIP(HttpResponse response) throws IOException {
		InputStream in = new BufferedInputStream(response.getEntity().getContent());
		try {
			in.mark(2);
			int first = in.read();
			int second = in.read();
			in.reset();
			if (first == 0x1f && second == 0x8b) {
				in = new GZIPInputStream(in);
			}
			return new String(HttpProxyClient.readStream(in), "UTF-8");
		} finally {
			in.close();
		}
	}
}
