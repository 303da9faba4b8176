/*
 * Click handler that opens the web info screen on a bundled asset page titled with the localized
 * experience string. IntentBuilder sets the target class and the title and url extras, then starts
 * the screen.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.misc.IntentBuilder;

class UserHelpExperienceListener implements View.OnClickListener {

	final SettingUserHelpActivity activity;

	UserHelpExperienceListener(SettingUserHelpActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		new IntentBuilder(activity).setClass(com.qihoo.haosou.activity.SettingWebInfoActivity.class).putExtra("title", activity.getResources().getString(R.string.experience)).putExtra("url", "file:///android_asset/html/user_improvement_plan.html1").start();
	}

}
