package com.qihoo.haosou.plugin.bridge;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

/** The host's request queue and image loader as plugins use them (PluginInterfaceTag.HTTP_MANAGER). */
public interface IHttpManager {
	<T> void addToRequestQueue(Request<T> req, String tag);

	<T> void addToRequestQueue(Request<T> req);

	ImageLoader.ImageContainer get(String requestUrl, ImageLoader.ImageListener imageListener);

	ImageLoader.ImageContainer get(String requestUrl, ImageLoader.ImageListener imageListener, int maxWidth, int maxHeight,
			Class<? extends ImageRequest> clazz);

	/** The image only if the cache holds it. */
	ImageLoader.ImageContainer getFromCache(String requestUrl, ImageLoader.ImageListener imageListener);

	ImageLoader.ImageContainer getFromCache(String requestUrl, ImageLoader.ImageListener imageListener, int maxWidth,
			int maxHeight, Class<? extends ImageRequest> clazz);
}
