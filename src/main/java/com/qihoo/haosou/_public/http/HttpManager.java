/*
 * Lazily builds one Volley request queue and one image loader, and sends requests and image
 * fetches through them. The queue exists only once AppConfig supplies a context. Until then the
 * add methods silently drop requests and the image getters return null. Both loader getters share
 * mImageLoader, so whichever runs first decides for good whether the cache is disk-backed or built
 * without a directory.
 */
package com.qihoo.haosou._public.http;

import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.plugin.bridge.IHttpManager;

import java.io.File;

public class HttpManager implements IHttpManager {

    private final String TAG = HttpManager.class.getSimpleName();

    private RequestQueue mRequestQueue = null;
    private ImageLoader mImageLoader = null;
    /**
     * Shared instance returned by getInstance and created on its first call.
     */
    private static HttpManager httpmanager;

    /**
     * Returns the same instance on every call after the first.
     */
    public static HttpManager getInstance() {

        if (httpmanager == null) {
            httpmanager = new HttpManager();
        }
        return httpmanager;
    }

    /**
     * If the context is still null, nothing is cached, and the next call tries to build the queue
     * again.
     */
    private RequestQueue getRequestQueue() {

        if (mRequestQueue == null) {
            if (AppConfig.getContext() != null)
                mRequestQueue = Volley.newRequestQueue(AppConfig.getContext());
        }

        return mRequestQueue;
    }

    /**
     * Builds the loader at most once. A disk-backed cache in the getCachePath directory is used
     * only when external storage is mounted and the BitmapCache free-space check reports at least
     * 10. Otherwise the cache is created without a directory.
     */
    public ImageLoader getImageLoader() {

        RequestQueue requestQueue = getRequestQueue();
        if (mImageLoader == null && requestQueue != null) {
            // Use the disk cache only when external storage is mounted with at least 10 MB free
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && com.qihoo.haosou._public.a.BitmapCache.availableDiskMb() >= 10) {

                File file = new File(getCachePath());

                // Creates the cache directory before it is handed to the cache.
                if (!file.exists()) {
                    file.mkdirs();
                }

                // mRequestQueue is the same object as requestQueue here, because getRequestQueue
                // stored it.
                mImageLoader = new ImageLoader(mRequestQueue, new com.qihoo.haosou._public.a.BitmapCache(new File(getCachePath())));
            } else {

                mImageLoader = new ImageLoader(mRequestQueue, new com.qihoo.haosou._public.a.BitmapCache());
            }
        }

        return mImageLoader;
    }

    /**
     * Builds a loader with no cache directory, but only if no loader exists yet; an earlier
     * getImageLoader call means this returns its disk-backed loader instead.
     */
    public ImageLoader getImageLoaderWithoutSd() {

        RequestQueue requestQueue = getRequestQueue();
        if (mImageLoader == null && requestQueue != null) {
            mImageLoader = new ImageLoader(mRequestQueue, new com.qihoo.haosou._public.a.BitmapCache());
        }

        return mImageLoader;
    }


    @Override
    public <T> void addToRequestQueue(Request<T> req, String tag) {

        // A null or empty tag falls back to "HttpManager". Callers can then cancel everything they
        // queued by tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        RequestQueue requestQueue= getRequestQueue();
        if(null != requestQueue){
            requestQueue.add(req);
        }
    }

    @Override
    public <T> void addToRequestQueue(Request<T> req) {

        // Every request added through this overload shares the class tag.
        req.setTag(TAG);
        RequestQueue requestQueue = getRequestQueue();
        if(null != requestQueue) {
            requestQueue.add(req);
        }
    }


    /**
     * Resolves the volley cache directory. The first choice is the external storage root plus a
     * fixed Android/data path. If that is null, it uses the app files directory plus "/volley". If
     * the context or files directory is missing, it uses a fixed /data/data path. Mount state is
     * not checked here; getImageLoader checks it before using the path.
     */
    public String getCachePath() {

        String cachePath;
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            cachePath = file
                    + "/Android/data/com.qihoo.haosou.subscribe.v_yuletoutiao/files/volley";
        } else {
            if (AppConfig.getContext() != null) {
                File cachedir =  AppConfig.getContext().getFilesDir();

                if (cachedir == null) {
                    cachePath = "/data/data/com.qihoo.haosou.subscribe.v_yuletoutiao/files/volley";
                } else {
                    cachePath = cachedir.getAbsolutePath() + "/volley";
                }
            }else {
                cachePath = "/data/data/com.qihoo.haosou.subscribe.v_yuletoutiao/files/volley";
            }
        }

        return cachePath;
    }


    @Override
    public ImageLoader.ImageContainer get(String requestUrl, ImageLoader.ImageListener imageListener) {

        ImageLoader imageLoader = getImageLoader();

        // Returns null while no loader can be built, so every caller of these four methods must
        // handle a null container.
        return imageLoader == null ? null : imageLoader.get(requestUrl, imageListener);
    }

    @Override
    public ImageLoader.ImageContainer get(String requestUrl, ImageLoader.ImageListener imageListener,
                                          int maxWidth, int maxHeight, Class<? extends ImageRequest> clazz) {

        ImageLoader imageLoader = getImageLoader();

        return imageLoader == null ? null : imageLoader.get(requestUrl, imageListener, maxWidth, maxHeight, clazz);
    }

    @Override
    public ImageLoader.ImageContainer getFromCache(String requestUrl, ImageLoader.ImageListener imageListener) {

        ImageLoader imageLoader = getImageLoader();

        return imageLoader == null ? null : imageLoader.getFromCache(requestUrl, imageListener);
    }

    @Override
    public ImageLoader.ImageContainer getFromCache(String requestUrl, ImageLoader.ImageListener imageListener,
                                                   int maxWidth, int maxHeight, Class<? extends ImageRequest> clazz) {

        ImageLoader imageLoader = getImageLoader();

        return imageLoader == null ? null : imageLoader.getFromCache(requestUrl, imageListener, maxWidth, maxHeight, clazz);
    }
}
