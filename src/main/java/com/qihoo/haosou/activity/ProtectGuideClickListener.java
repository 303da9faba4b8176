/*
 * Click handler that opens the web info screen on a bundled asset page titled with the localized
 * protect guide string. IntentBuilder sets the target class and the title and url extras, then
 * starts the screen.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.misc.IntentBuilder;

class ProtectGuideClickListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	ProtectGuideClickListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View view ) {
                new IntentBuilder(activity).setClass(com.qihoo.haosou.activity.SettingWebInfoActivity.class).putExtra("title", activity.getResources().getString(R.string.setting_protect_guide)).putExtra("url", "file:///android_asset/html/protect_guide.html1").start();
	}
}
