/*
 * Click handler that opens WebViewActivity with the url given at construction and a localized
 * guide title read from the supplied resources.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class FloatWinGuideClickListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	/**
	 * Page address, passed unchanged as the "url" extra on every click.
	 */
	final String url;
	final Resources resources; 
	
	FloatWinGuideClickListener( SettingMultiModeActivity activity, String url, Resources resources ) {
		this.resources = resources;
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", resources.getString(R.string.setting_floatwin_guide_title));
		activity.startActivity(intent);
		
	}
}
