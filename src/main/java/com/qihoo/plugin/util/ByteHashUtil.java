package com.qihoo.plugin.util;

import com.qihoo.http.base.HttpUtils;

public class ByteHashUtil {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** Lower-case hex, two digits a byte. */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
		}
		return sb.toString();
	}

	/** The MD5 digest of bytes in lower-case hex. */
	public static String md5(byte[] bytes) {
		return HttpUtils.MD5Encode(bytes);
	}
}
