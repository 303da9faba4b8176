/*
 * Adapts a Volley ImageLoader listener to a BitmapCallback. The callback receives the Bitmap when
 * one arrives and null when loading fails or finishes without an image.
 */
package com.qihoo.haosou.service.notify.image;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class BitmapResponseListener implements ImageListener {

	private BitmapCallback listener;

	public BitmapResponseListener(BitmapCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Failures are reported as a null bitmap, the same value as a finished load that produced
		// no bitmap, so callers cannot tell the two apart.
		listener.onBitmap(null);
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {

		// A cached image arrives here with isImmediate true and a bitmap. The callback can
		// therefore run synchronously, inside the call that started the request.
		if (response.getBitmap() != null) {
			LogUtil2.log("dlmu", "response.getBitmap() != null  immediate=" + isImmediate);
			listener.onBitmap(response.getBitmap());
		} else {
			LogUtil2.log("dlmu", "response.getBitmap() is null  immediate=" + isImmediate);
			// An immediate empty response only means the image is still loading
			if (!isImmediate) {
				listener.onBitmap(null);
			}
		}

	}

}
