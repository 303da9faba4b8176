package com.qihoo.haosou.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.haosou.core.view.PopupWindow;
import com.qihoo.haosou.download.DownloadHelper;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * Popup for a long-pressed image with one action, saving the image, for the url given here.
 */
public class ImagePopupWindow extends PopupWindow implements View.OnClickListener {
	private final Context context;
	private final String url;

	public ImagePopupWindow(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_save_image, null);
		setContentView(view);
		view.findViewById(R.id.popup_btn_save_image).setOnClickListener(this);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.background_dark)));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		DownloadHelper.startDownload(context, url, null, null, null, 0l, null);
		dismiss();
	}
}
