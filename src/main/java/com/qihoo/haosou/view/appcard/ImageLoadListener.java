/*
 * Volley image callback that shows a loaded bitmap in the given ImageView with the caller's scale
 * type. While no bitmap is available, it shows a placeholder stretched with FIT_XY instead. Load
 * errors are only logged, so whatever placeholder was showing stays.
 */
package com.qihoo.haosou.view.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class ImageLoadListener implements ImageLoader.ImageListener {
	private ImageView imageView;
	private Context context;
	private ScaleType scaleType;
	private boolean animate;
	private boolean pendingResponse;

	/**
	 * A value of 0 means there is no custom placeholder, and onResponse falls back to
	 * default_download.
	 */
	int defaultImageRes = 0;
	private Bitmap lastBitmap = null;

	public ImageLoadListener(ImageView imageView, Context context, ScaleType scaleType, boolean animate) {
		this.context = context;
		this.imageView = imageView;
		this.scaleType = scaleType;
		this.animate = animate;
	}

	public void setDefaultImageRes(int resourceId) {
		this.defaultImageRes = resourceId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil2.error("volley error! " + error.getMessage());
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		if (imageView != null) {

			if (response.getBitmap() != null) {

				imageView.setScaleType(scaleType);
				// Volley's immediate callback serves a cached image, so only bitmaps that arrive
				// later fade in; cached ones appear without animation.
				if (!isImmediate && animate) {
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_fade_in);
					imageView.startAnimation(animation);
				}
				imageView.setImageBitmap(response.getBitmap());

			} else {
				// A null bitmap comes with Volley's immediate callback when the image is not
				// cached yet. The placeholder stays until the later response arrives.
				pendingResponse = isImmediate;
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if (defaultImageRes == 0) {
					imageView.setImageResource(R.drawable.default_download);
				} else {
					imageView.setImageResource(defaultImageRes);
				}
			}
		}
	}
}
