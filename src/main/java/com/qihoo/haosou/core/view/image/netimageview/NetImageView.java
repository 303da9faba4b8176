package com.qihoo.haosou.core.view.image.netimageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.ImageLoader;

/**
 * An ImageView that shows the image at a URL, fetched through the app's image loader. A new URL
 * cancels the fetch of the old one.
 */
public class NetImageView extends ImageView {
    private String url;
    private ImageContainer request;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String imageUrl) {
        if (TextUtils.equals(url, imageUrl) && request != null) {
            return;
        }
        resetImageUrl();
        ImageLoader loader = HttpManager.getInstance().getImageLoader();
        if (TextUtils.isEmpty(imageUrl) || loader == null) {
            return;
        }
        url = imageUrl;
        request = loader.get(imageUrl, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null && TextUtils.equals(url, response.getRequestUrl())) {
                    setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Forgets the URL and cancels its fetch, so an image set by other means stays.
     */
    public void resetImageUrl() {
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
        url = null;
    }
}
