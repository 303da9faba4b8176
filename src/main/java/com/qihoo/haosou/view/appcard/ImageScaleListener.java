/*
 * Volley image callback that shows the loaded bitmap, or a FIT_XY placeholder when there is none,
 * as ImageLoadListener does. Before showing it, any bitmap shorter than a fixed target height is
 * enlarged to that height with its aspect ratio kept. The target height is DensityUtil.dip2px for
 * 240, computed separately in onResponse and in scaleBitmap. Error callbacks do nothing, so a
 * placeholder shown earlier stays in place.
 */
package com.qihoo.haosou.view.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.core.net.DensityUtil;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class ImageScaleListener implements ImageLoader.ImageListener {
	private ImageView imageView;
	private Context context;
	private ScaleType scaleType;
	private boolean animate;
	
	/**
	 * A value of 0 selects default_download as the placeholder. The field is package-private and
	 * nothing in this class changes it.
	 */
	int defaultImageRes = 0;

	public ImageScaleListener(ImageView imageView, Context context, ScaleType scaleType, boolean animate) {
		this.context = context;
		this.imageView = imageView;
		this.scaleType = scaleType;
		this.animate = animate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null) {
			int maxHeight = DensityUtil.dip2px(QihooApplication.getInstance(), 240);
			// 如果图片高度小于最大高度则放大
			Bitmap bitmap = response.getBitmap();
			Bitmap changedBitmap = null;
			LogUtil2.debug("bitmap width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight());
			if (bitmap.getHeight() < maxHeight) {
				changedBitmap = scaleBitmap(bitmap);
			}

			imageView.setScaleType(scaleType);
			if (!isImmediate && animate) {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_fade_in);
				imageView.startAnimation(animation);
			}
			// scaleBitmap returns null when it runs out of memory; the unscaled original is shown
			// instead.
			if (changedBitmap != null) {
				imageView.setImageBitmap(changedBitmap);
			} else {
				imageView.setImageBitmap(bitmap);
			}

		} else {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (defaultImageRes == 0) {
				imageView.setImageResource(R.drawable.default_download);
			} else {
				imageView.setImageResource(defaultImageRes);
			}
		}
	}

	private Bitmap scaleBitmap(Bitmap sourceBitmap) {
		float bitmap_width = sourceBitmap.getWidth();
		float bitmap_height = sourceBitmap.getHeight();
		int max_height = DensityUtil.dip2px(QihooApplication.getInstance(), 240);
		// Computes the width that keeps the aspect ratio at the target height, truncated by
		// integer division. For example, with a 480 px target, a 300x200 bitmap gives needWidth
		// 300*480/200 = 720. Both scale factors are then 2.4 and the result is 720x480.
		int needWidth = sourceBitmap.getWidth() * max_height / sourceBitmap.getHeight();
		LogUtil2.debug("need width=" + needWidth);
		Matrix matrix = new Matrix();
		matrix.postScale(needWidth / bitmap_width, max_height / bitmap_height);
		Bitmap backScaleBitmap = null;
		try {
			// Builds a new bitmap from the whole source region through the matrix, with filtering
			// on so the enlarged image is smoother.
			backScaleBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, (int) bitmap_width, (int) bitmap_height, matrix,
					true);
		} catch (OutOfMemoryError ex) {
			// On OutOfMemoryError the failure is logged, a collection is requested and null is
			// returned, so the caller falls back to the source bitmap.
			LogUtil2.error(ex.toString());
			backScaleBitmap = null;
			System.gc();
			System.runFinalization();
		}
		return backScaleBitmap;
	}
}
