/*
 * Click handler that makes the activity behind the browser view's context handle a back press by
 * calling its onBackPressed.
 */
package com.qihoo.haosou.view.searchview;

import android.app.Activity;
import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
	final SearchBrowserView browserView;

	BackButtonClickListener( SearchBrowserView browserView ) {
		this.browserView = browserView;
	}

	@Override
	public void onClick( View v ) {
		// The cast throws ClassCastException if the view's context isn't an Activity.
		Activity activity = (Activity) browserView.getContext();
		activity.onBackPressed();
	}
}
