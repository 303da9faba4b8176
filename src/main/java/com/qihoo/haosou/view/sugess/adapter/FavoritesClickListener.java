/*
 * Opens the favorites-and-history screen. It picks the same host activity as the clear-history
 * dialog and starts FavoritesAndHistoryActivity from it.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.activity.FavoritesAndHistoryActivity;
import com.qihoo.haosou.activity.QuickSearchActivity;

class FavoritesClickListener implements View.OnClickListener {

    final SuggestAdapter adapter;

    FavoritesClickListener(SuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Activity localActivity = this.adapter.quickSearchMode
                ? (QuickSearchActivity) this.adapter.context
                : QihooApplication.getInstance().getTopActivity();
        // The intent is built with the adapter's context but launched from the chosen activity.
        localActivity.startActivity(new Intent(this.adapter.context, FavoritesAndHistoryActivity.class));
    }
}
