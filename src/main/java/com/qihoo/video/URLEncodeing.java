package com.qihoo.video;

import java.net.URLEncoder;

public class URLEncodeing {
	/** UTF-8 URL encoding with spaces as "%20"; "" on failure (as HttpUtils.URLEncode). */
	public static String uRLEncode(String input) {
		try {
			return URLEncoder.encode(input, "UTF-8").replaceAll("\\+", "%20");
		} catch (Exception e) {
			return "";
		}
	}
}
