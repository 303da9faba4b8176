/*
 * Opens the feedback page in WebViewActivity on click, passing the feedback URL and a fixed page
 * title as the "url" and "title" extras.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.config.SearchUrls;

class FeedbackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", SearchUrls.FEEDBACK_URL);
        intent.putExtra("title", "意见反馈");
        activity.startActivity(intent);
    }
}
