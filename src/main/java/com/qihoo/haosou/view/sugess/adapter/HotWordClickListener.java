/*
 * Runs a search for a hot word when its row is clicked. It follows the same two paths as the
 * history listener, but sends hot-word action tags. A null context or listener makes the click a
 * no-op.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.activity.QuickSearchActivity;

class HotWordClickListener implements View.OnClickListener {
    final SuggestAdapter adapter;
    final String word;

    HotWordClickListener(SuggestAdapter adapter, String pword) {
        this.adapter = adapter;
        word = pword;
    }

    @Override
    public void onClick(View view) {
        if (adapter.quickSearchMode) {
            if (adapter.context != null) {
                ((QuickSearchActivity) adapter.context).search(word);
            }
        } else {
            if (adapter.listener != null) {
                String action;
                // An empty listener query means the search home view and gives the index tag; any
                // text gives the result tag.
                if (TextUtils.isEmpty(adapter.listener.getQuery())) {
                    action = "msearch_czapp_index_hot";
                } else {
                    action = "msearch_czapp_result_hot";
                }
                adapter.listener.setParam(word, action);
            }
        }
    }
}
