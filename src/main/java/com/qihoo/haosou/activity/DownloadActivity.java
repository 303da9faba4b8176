/*
 * Download manager screen: it sets the title bar text, makes the back icon close the screen
 * through DownloadCloseListener, and shows a ViewPager driven by a DownloadPagerAdapter built with
 * this activity and its fragment manager.
 */
package com.qihoo.haosou.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.fragment.DownloadFragment;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class DownloadActivity extends BaseActivity {

	ViewPager pager;
	private DownloadManager downloadManager;
	private TextView titleText;
	/**
	 * Package-visible and created once per activity instance. It holds a single DownloadFragment
	 * page.
	 */
	Fragment[] fragments = new Fragment[] {
			new DownloadFragment()
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_download);

		downloadManager = DownloadManager.getInstance();

		titleText = (TextView) findViewById(R.id.back);
		titleText.setText(R.string.download_manager);
		findViewById(R.id.back_img).setOnClickListener(new DownloadCloseListener(this));

		titleText.setText(R.string.download_manager);
		pager = (ViewPager) findViewById(R.id.pager);
		// The adapter receives this activity along with the support fragment manager.
		pager.setAdapter(new DownloadPagerAdapter(this, getSupportFragmentManager()));
		// Opens on the first page, the only one in fragments.
		pager.setCurrentItem(0);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
