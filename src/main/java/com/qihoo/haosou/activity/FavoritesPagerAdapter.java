/*
 * Feeds the favorites-and-history view pager from fields of its activity: page 0 is the history
 * fragment and page 1 the favourites fragment, titled in upper case from the activity's static
 * title array.
 */
package com.qihoo.haosou.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class FavoritesPagerAdapter extends FragmentPagerAdapter {
  final FavoritesAndHistoryActivity activity;
  public FavoritesPagerAdapter(FavoritesAndHistoryActivity activity, FragmentManager fm) {
    super(fm);
    this.activity = activity;
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0)
      return activity.historyFragment;
    else if (position == 1)
      return activity.favouriteFragment;
    return null;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The modulo keeps the index inside tabTitles, so a position past the array wraps around
    // instead of throwing.
    return FavoritesAndHistoryActivity.tabTitles[position % FavoritesAndHistoryActivity.tabTitles.length].toUpperCase();
  }

  @Override
  public int getCount() {
    return FavoritesAndHistoryActivity.tabTitles.length;
  }
}
