package com.qihoo.haosou._public.http;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

/**
 * Volley's image loader with two more calls: get with the request class to load through, and
 * getFromCache, which answers from the cache alone. Like get, both run on the main thread.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {
	private Class<? extends ImageRequest> requestClass;

	public ImageLoader(RequestQueue queue, ImageCache cache) {
		super(queue, cache);
	}

	/** Loads through clazz, which needs ImageRequest's constructor with a ScaleType. */
	public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight,
			Class<? extends ImageRequest> clazz) {
		requestClass = clazz;
		try {
			return get(requestUrl, listener, maxWidth, maxHeight);
		} finally {
			requestClass = null;
		}
	}

	public ImageContainer getFromCache(String requestUrl, ImageListener listener) {
		return getFromCache(requestUrl, listener, 0, 0, null);
	}

	/** The listener hears at once, with the cached bitmap or null; nothing is fetched. */
	public ImageContainer getFromCache(String requestUrl, ImageListener listener, int maxWidth, int maxHeight,
			Class<? extends ImageRequest> clazz) {
		if (isCached(requestUrl, maxWidth, maxHeight)) {
			return get(requestUrl, listener, maxWidth, maxHeight);
		}
		ImageContainer container = new ImageContainer(null, requestUrl, null, null);
		listener.onResponse(container, true);
		return container;
	}

	@Override
	protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ScaleType scaleType,
			final String cacheKey) {
		if (requestClass == null) {
			return super.makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
		}
		Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				onGetImageSuccess(cacheKey, response);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onGetImageError(cacheKey, error);
			}
		};
		try {
			return requestClass.getConstructor(String.class, Response.Listener.class, int.class, int.class,
					ScaleType.class, Bitmap.Config.class, Response.ErrorListener.class)
					.newInstance(requestUrl, listener, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, errorListener);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(requestClass + " has no ImageRequest constructor", e);
		}
	}
}
