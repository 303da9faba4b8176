/*
 * Drawable that paints a row of five rating slots, picking an empty, half or full icon for each
 * one. The three icons are loaded once into a static array that all instances share.
 */
package com.qihoo.haosou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class RatingDrawable extends Drawable {

	private final int rating;
	private static Drawable[] ratingIcons = null;
	private Context context;

	public RatingDrawable(Context context, int rating) {
		this.rating = rating;
		this.context = context;

		// The icons are loaded with the first instance's context and reused by every later
		// instance.
		if (ratingIcons == null) {
			ratingIcons = new Drawable[3];
			ratingIcons[0] = context.getResources().getDrawable(R.drawable.rating_bg_0);
			ratingIcons[1] = context.getResources().getDrawable(R.drawable.rating_bg_1);
			ratingIcons[2] = context.getResources().getDrawable(R.drawable.rating_bg_2);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		int level = rating;
		canvas.save();
		// The rating counts half steps, and each slot uses up to 2 of them. For rating 7, level
		// goes 7→5→3→1, giving three full icons; then 1 gives a half icon and 0 an empty one,
		// which is 3.5 of 5. Any value of 10 or more fills all five slots.
		for (int i = 0; i < 5; i++) {
			Drawable icon;
			if (level > 2) {
				icon = ratingIcons[2];
				level -= 2;
			} else {
				icon = ratingIcons[level];
				level = 0;
			}

			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			icon.draw(canvas);
			// Moving the canvas right by the icon's width places the next slot beside this one;
			// save and restore undo these moves for the caller.
			canvas.translate(icon.getIntrinsicWidth(), 0);
		}
		canvas.restore();
	}

	@Override
	public int getIntrinsicWidth() {
		Drawable d = ratingIcons != null ? ratingIcons[0] : context.getResources().getDrawable(R.drawable.rating_bg_0);
		// This is five times icon 0's width, which matches the drawn row when all three icons
		// share one width.
		return 5 * d.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		Drawable d = ratingIcons != null ? ratingIcons[0] : context.getResources().getDrawable(R.drawable.rating_bg_0);
		return d.getIntrinsicHeight();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

}
