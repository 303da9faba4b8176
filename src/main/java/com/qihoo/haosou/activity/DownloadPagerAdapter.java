/*
 * Pager adapter that serves the DownloadActivity's fragments array as pages, so page count and
 * order follow that array exactly.
 */
package com.qihoo.haosou.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class DownloadPagerAdapter extends FragmentStatePagerAdapter {

    final DownloadActivity activity;

    public DownloadPagerAdapter(DownloadActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The array is read on every call, so position must stay below its current length.
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }

}
