/*
 * Click handler that closes the app detail screen by finishing the activity passed in at
 * construction.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class AppInfoCloseListener implements View.OnClickListener {
	
	final AppInfoActivity activity;
	
	AppInfoCloseListener( AppInfoActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		activity.finish();
		
	}

}
