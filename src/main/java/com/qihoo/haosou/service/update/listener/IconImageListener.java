package com.qihoo.haosou.service.update.listener;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou.core.net.FloatImageHelper;
import com.qihoo.haosou.core.net.IconPrefs;
import com.qihoo.haosou.service.update.bean.FloatBean;

/**
 * Takes a new float-window icon: "normal_icon" or "send_icon" (the IconPrefs key of its URL).
 * The bitmap goes to FloatBean and to the file FloatBean reads at start; a failed load forgets
 * the URL, so the next reloadImage fetches it again.
 */
public class IconImageListener implements ImageLoader.ImageListener {
	private final String prefKey;
	private final Context context;

	public IconImageListener(String prefKey, Context context) {
		this.prefKey = prefKey;
		this.context = context;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		if (bitmap == null) {
			return;
		}
		boolean normal = "normal_icon".equals(prefKey);
		FloatImageHelper.saveBitmap(bitmap, normal ? "normalIcon.png" : "sendIcon.png", FloatImageHelper.getFloatDir());
		if (normal) {
			FloatBean.getInstance(context).setmNormalIcon(bitmap);
		} else {
			FloatBean.getInstance(context).setmSendIcon(bitmap);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		IconPrefs.putIconPref(context, prefKey, "");
	}
}
