/*
 * Toolbar back click handler that asks the activity behind the browser view's context to handle a
 * back press.
 */
package com.qihoo.haosou.view.searchview;

import android.app.Activity;
import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final SearchBrowserView searchBrowserView;

    ToolbarBackClickListener( SearchBrowserView searchBrowserView ) {
        this.searchBrowserView = searchBrowserView;
    }

    @Override
    public void onClick( View v ) {
        // The cast throws ClassCastException if the view's context isn't an Activity.
        Activity activity = (Activity) searchBrowserView.getContext();
        activity.onBackPressed();
    }
}
