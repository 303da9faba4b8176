/*
 * Row tap handler that opens the favorite's url. With the browser layout it sends a local
 * broadcast carrying the url under "extra_load_url" for a receiver to load; otherwise it starts
 * BrowserActivity with the url and marks the request as coming from the app itself.
 */
package com.qihoo.haosou.favorites;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.misc.HighlightUtil;
import com.qihoo.haosou.misc.IntentBuilder;

class ItemClickListener implements View.OnClickListener {

    final FavoriteAdapter adapter;
    final int position;

    ItemClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // position was fixed when getView bound the row, so this reads whatever bean is at that
        // index in the current items.
        String url = adapter.items.get(position).url;
        // An empty url makes the tap do nothing.
        if (!url.isEmpty()) {
            if (adapter.fromBrowser) {
                HighlightUtil.prepare(adapter.context);
                Intent intent = new Intent("msearch_action_start_url");
                intent.putExtra("extra_load_url", url);
                // The broadcast manager is obtained from the application instance, not from the
                // adapter's context.
                LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
            } else {
                IntentBuilder intentBuilder = new IntentBuilder(adapter.context);
                intentBuilder.putExtra("url", url);
                intentBuilder.putExtra("intent_from_where", "intent_from_self");
                intentBuilder.setTargetClass(BrowserActivity.class).start();
            }
        }
    }

}
