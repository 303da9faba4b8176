/*
 * Click handler that finishes the FavoritesAndHistoryActivity it holds, closing the favorites and
 * history screen when tapped.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class FavoritesCloseListener implements View.OnClickListener {

    final FavoritesAndHistoryActivity activity;

    FavoritesCloseListener(FavoritesAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
