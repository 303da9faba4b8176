/*
 * Second startup stage, run 500 ms after DelayedInitTask: initializes the video player and
 * attaches it to the activity, loads the ad patterns, and preloads the search-float and browser
 * fragments through the BrowserActivity.
 */
package com.qihoo.haosou.activity;

import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.fragment.SearchFloatFragment;
import com.qihoo.haosou.video.VideoPlayManager;

import utils.AdPattern;

class InitAdTask implements Runnable {

    final DelayedInitTask parent;

    InitAdTask(DelayedInitTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        VideoPlayManager.getInstance().initPlayer();
        VideoPlayManager.getInstance().attach(parent.activity);
        AdPattern.get(parent.activity).initAdPatterns();
        parent.browserActivity.preloadFragment(SearchFloatFragment.class);
        parent.browserActivity.preloadFragment(BrowserFragment.class);
    }

}
