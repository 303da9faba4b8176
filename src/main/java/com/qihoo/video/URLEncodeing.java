package com.qihoo.video;

import com.qihoo.http.base.HttpUtils;

public class URLEncodeing {
	/** UTF-8 URL encoding with spaces as "%20"; "" on failure. */
	public static String uRLEncode(String input) {
		return HttpUtils.URLEncode(input);
	}
}
