/*
 * Fills the app detail screen once its data is in. On any message it reads the activity's
 * appDetail and adds one image per comma-separated snapshot URL to the snapshot strip. It then
 * sets the version, update, author and description texts, and only after that hands the message to
 * the parent callback. When appDetail is null or its snapshot URL text is empty, nothing on screen
 * changes and the parent is not called.
 */
package com.qihoo.haosou.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.core.net.DensityUtil;
import com.qihoo.haosou.handler.ActivityCallback;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.appcard.ImageScaleListener;

class AppInfoUpdateHandler extends ActivityCallback {

	final AppInfoActivity activity;

	AppInfoUpdateHandler(AppInfoActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		if (activity.appDetail != null && !TextUtils.isEmpty(activity.appDetail.getSoft_snap_url())) {
			
			// Example: "a,b" yields two URLs, so the strip gains four children in order: image,
			// divider, image, divider.
			String[] imgUrls = activity.appDetail.getSoft_snap_url().split(",");
			
			for ( int i = 0; i < imgUrls.length; i++ ) {

				String imgUrl = imgUrls[i];

				final ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

				// The request passes 0 as the width and 240dp converted to pixels as the height,
				// and the listener wrapping imageView receives the loaded result.
				activity.imageLoader.get(imgUrl, new ImageScaleListener(imageView, QihooApplication.getInstance(), ImageView.ScaleType.FIT_CENTER, true), 0, DensityUtil.dipToPx(QihooApplication.getInstance(), 240.0F), (Class<? extends ImageRequest>) null);
				activity.snapLayout.addView(imageView);

				View dividerView = new View(activity);
				dividerView.setLayoutParams(new LayoutParams(DensityUtil.dipToPx(QihooApplication.getInstance(), 6.0F), LayoutParams.MATCH_PARENT));
				activity.snapLayout.addView(dividerView);
			}

			activity.versionText.setText(activity.getString(R.string.version_label)+activity.appDetail.getVersion_name());
			// Only the text before the first space of the update time is shown; a value with no
			// space is shown whole.
			activity.updateText.setText(activity.getString(R.string.update_label)+activity.appDetail.getUpdate_time().split(" ")[0]);
			
			String authorName = activity.appDetail.getSoft_corp_name();
			
			if (TextUtils.isEmpty(authorName)) {
				authorName = activity.getString(R.string.author_unkown);
			}
			
			activity.authorText.setText(activity.getString(R.string.author_label)+authorName);
			activity.descText.setText(activity.appDetail.getSoft_brief());
			
			super.handleMessage(msg);
		}
	}
}
