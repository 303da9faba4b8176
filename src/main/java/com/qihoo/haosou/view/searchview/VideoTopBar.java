/*
 * RelativeLayout that inflates video_topbar_popup, then looks up a back button and a title text
 * view. Touches on the back button go to the listener the caller passes in.
 */
package com.qihoo.haosou.view.searchview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class VideoTopBar extends RelativeLayout {

	Button backButton = null;
	TextView titleView = null;

	public VideoTopBar(Context context, View.OnTouchListener listener) {
		super(context);
		View.inflate(context, R.layout.video_topbar_popup, this);

		backButton = (Button) findViewById(R.id.back_to_normal_btn);
		titleView = (TextView) findViewById(R.id.videoNameText);

		backButton.setOnTouchListener(listener);
	}

	public void setTitle(String title) {
		// A null title shows as empty text rather than throwing.
		titleView.setText(title == null ? "" : title);
	}
}
