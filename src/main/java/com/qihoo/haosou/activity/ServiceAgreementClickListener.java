/*
 * Click handler that opens the web info screen on a bundled asset page titled with the localized
 * service agreement string. IntentBuilder sets the target class and the title and url extras, then
 * starts the screen.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.misc.IntentBuilder;

class ServiceAgreementClickListener implements View.OnClickListener {
	
	final SettingMultiModeActivity activity;
	
	ServiceAgreementClickListener( SettingMultiModeActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View view ) {
                new IntentBuilder(activity).setClass(com.qihoo.haosou.activity.SettingWebInfoActivity.class).putExtra("title", activity.getResources().getString(R.string.service_agreement)).putExtra("url", "file:///android_asset/html/software_statement.html1").start();
	}
}
