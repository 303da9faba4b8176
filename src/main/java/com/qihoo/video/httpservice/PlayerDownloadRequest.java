package com.qihoo.video.httpservice;

import org.json.JSONObject;

/**
 * Asks the streaming API which zip holds the player libraries for a version and CPU type; the
 * result is its URL, or null.
 */
public class PlayerDownloadRequest extends BaseHttpRequest {

	public static class PlayerDownloadParam {
		public String so_ver;
		public String so_type;
	}

	public PlayerDownloadRequest() {
		super(null, null, null, "playerdownload");
	}

	@Override
	protected Object doInBackground(Object... params) {
		PlayerDownloadParam param = (PlayerDownloadParam) params[0];
		appendGetParameter("so_ver", param.so_ver);
		appendGetParameter("so_type", param.so_type);
		JSONObject data = requestGetDataJsonObject();
		return data == null ? null : data.optString("url", null);
	}
}
