package com.qihoo.video.plugins;

import org.json.JSONException;
import org.json.JSONObject;

/** The request and answer shapes of the xstm rewrite plugin (XstmHackLoader). */
public class XstmConverter {
	public static class XstmRequest {
		public static class Header {
			public String key;
			public String value;
		}
	}

	public static class XstmResponse {
		public int result;
		public String xstm;

		/** Reads {"result": n, "xstm": "..."}; null for no text or text that is not such JSON. */
		public static XstmResponse fromString(String text) {
			if (text == null) {
				return null;
			}
			try {
				JSONObject json = new JSONObject(text);
				XstmResponse response = new XstmResponse();
				response.result = json.getInt("result");
				response.xstm = json.optString("xstm", null);
				return response;
			} catch (JSONException e) {
				return null;
			}
		}
	}
}
