package com.qihoo.haosou._public.http;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou._public.b.AppConfig;

import java.util.HashMap;
import java.util.Map;

/** An image request that names the app's user agent (AppConfig), when one is set. */
public class MSearchImageRequest extends ImageRequest {

	public MSearchImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
			ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
		super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		if (!AppConfig.getUserAgent().isEmpty()) {
			headers.put("User-Agent", AppConfig.getUserAgent());
		}
		return headers;
	}
}
