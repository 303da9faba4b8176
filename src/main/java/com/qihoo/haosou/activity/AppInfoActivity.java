/*
 * Shows one app's details from a serialized App passed in the launching intent under "app_bean".
 * onCreate binds it into an AppCardHolder, loads its logo through the shared image loader, sets
 * the title bar to its name, then starts an async detail request built from the app id. A download
 * broadcast receiver is registered in onResume and unregistered in onPause, so it is only active
 * while the screen is in front. The card holder is reset when the activity is destroyed.
 */
package com.qihoo.haosou.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.http.ImageLoader;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageRequest;
import com.qihoo.haosou.bean.App;
import com.qihoo.haosou.bean.AppDetail;
import com.qihoo.haosou.handler.ActivityCallback;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.core.net.HttpRequester;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.appcard.AppCardHolder;
import com.qihoo.haosou.view.appcard.ImageLoadListener;

public class AppInfoActivity extends BaseActivity {

	AppCardHolder cardView;
	LinearLayout	snapLayout;
	TextView		descText;
	TextView		versionText;
	TextView		authorText;
	TextView		updateText;
	ImageLoader 		imageLoader;
	AppDetail 			appDetail;
	private TextView backTitle;
	App app;
	ViewGroup mainContainer;

	/**
	 * Created with this activity. It is registered in every onResume and unregistered in every
	 * onPause, and the two calls must stay paired because unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver downloadReceiver = new AppInfoDownloadReceiver(this);

	ActivityCallback callbackHelper = new AppInfoUpdateHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_appinfo);

		cardView = new AppCardHolder(this);
		mainContainer = (ViewGroup) findViewById(R.id.main_container);

		snapLayout = (LinearLayout) findViewById(R.id.snap_layout);

		descText = (TextView) findViewById(R.id.detal);
		versionText = (TextView) findViewById(R.id.version);
		updateText = (TextView) findViewById(R.id.update);
		authorText = (TextView) findViewById(R.id.auther);


		// The card's views are set up here, before the app is bound and before its iconView is
		// handed to the logo listener.
		cardView.initViews(mainContainer);

		backTitle = (TextView) findViewById(R.id.back);

		findViewById(R.id.back_img).setOnClickListener(new AppInfoCloseListener(this));

		imageLoader = HttpManager.getInstance().getImageLoader();

		// If the extra cannot be read, onCreate returns at once: the card stays unbound and
		// loadAppDetail is never called.
		try {
			app = (App) getIntent().getSerializableExtra("app_bean");
		} catch (Exception e) {
			return;
		}

		if (null != app) {

			cardView.bindView(0, mainContainer, mainContainer, app);

			// The logo goes into the card's icon view with CENTER_CROP, and the request uses the
			// MSearchImageRequest type.
			ImageLoadListener loadListener = new ImageLoadListener(cardView.iconView, QihooApplication.getInstance(), ImageView.ScaleType.CENTER_CROP, true);
			imageLoader.get(app.logo_url, loadListener, 0, 0, MSearchImageRequest.class);
			backTitle.setText(app.name);
		}

		loadAppDetail();
	}

	/**
	 * Does nothing without an app. Otherwise it turns app.id into a string by concatenating an
	 * empty string, builds the URL with the literal "test", and hands the response to an
	 * AppInfoLoadCallback that holds this activity.
	 */
	private void loadAppDetail() {
		if (app == null) {
			return;
		}

		new HttpRequester().getAsync(SearchUrls.buildAppInfoUrl(app.id + "", "test"), new AppInfoLoadCallback(this));

	}


	@Override
	public void onPause() {
		unregisterReceiver(downloadReceiver);

		super.onPause();
	}

	@Override
	public void onResume() {

		// A new filter for the "brocast_download" action is built on each resume.
		IntentFilter filter = new IntentFilter("brocast_download");
		registerReceiver(downloadReceiver, filter);

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The card is reset before super.onDestroy runs.
		cardView.resetViews();

		super.onDestroy();
	}


}
