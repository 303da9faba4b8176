package com.qihoo.video;

import android.net.Uri;

import com.qihoo.qplayer.util.HttpRequest;

public class Requests {
	/**
	 * Asks the xstm resolver for the streams of url at quality key, for act ("play" or another
	 * use). Returns null when there is no answer.
	 */
	public static XstmInfo requestXstm(String url, String key, String act) {
		String request = Uri.parse(url).buildUpon().appendQueryParameter("quality", key)
				.appendQueryParameter("act", act).build().toString();
		String response = HttpRequest.requestXstm(request);
		return response == null ? null : new XstmInfo(url, key, act, response);
	}
}
