/*
 * Two-tab screen for history and favourites. It sets the title, makes the back icon close the
 * screen through FavoritesCloseListener, feeds a ViewPager from a FavoritesPagerAdapter built with
 * this activity, and binds a TabPageIndicator to that pager, with tab selections going to
 * FavoritesTabSwitchListener.
 */
package com.qihoo.haosou.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.qihoo.haosou.fragment.FavouriteFragment;
import com.qihoo.haosou.fragment.HistoryFragment;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.indicator.TabPageIndicator;

public class FavoritesAndHistoryActivity extends BaseActivity {

	/**
	 * Tab titles, history first and favourites second.
	 */
	static final String[] tabTitles = {"历史","收藏"};
	HistoryFragment historyFragment;
	FavouriteFragment favouriteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_favorites_and_history);
		((TextView) findViewById(R.id.back)).setText(R.string.favorites_and_history);
		findViewById(R.id.back_img).setOnClickListener(new FavoritesCloseListener(this));

		// Both fragments are package-visible and are created before the adapter is built with this
		// activity.
		historyFragment = new HistoryFragment();
		// Unlike HistoryFragment, FavouriteFragment is constructed with this activity.
		favouriteFragment = new FavouriteFragment(this);

		FavoritesPagerAdapter mPagerAdapter = new FavoritesPagerAdapter(this, getSupportFragmentManager());
		
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager_favorites_and_history);
		pager.setAdapter(mPagerAdapter);

		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.indicator_favorites_and_history);
		// The indicator is bound only after the pager already has its adapter.
		mIndicator.setViewPager(pager);
		mIndicator.setOnTabSelectedListener(new FavoritesTabSwitchListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
