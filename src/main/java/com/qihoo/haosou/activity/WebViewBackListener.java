/*
 * Routes a click on the back view to the activity's onBackPressed, the same path as the hardware
 * back key.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
