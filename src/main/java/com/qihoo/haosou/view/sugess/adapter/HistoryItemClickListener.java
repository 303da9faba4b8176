/*
 * Runs a search for a history word when its row is clicked. In quick-search mode it calls search
 * on the QuickSearchActivity held as the adapter's context. Otherwise it passes the word and a
 * statistics action tag to the adapter's listener. A missing context or listener makes the click
 * do nothing.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.activity.QuickSearchActivity;

class HistoryItemClickListener implements View.OnClickListener {
    final SuggestAdapter adapter;
    final String word;

    HistoryItemClickListener(SuggestAdapter adapter,
            String pword) {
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
                // The tag records where the word was picked. An empty current query gives the
                // index tag; a non-empty one such as "news" gives the result tag.
                if (TextUtils.isEmpty(adapter.listener.getQuery())) {
                    action = "msearch_czapp_index_history";
                } else {
                    action = "msearch_czapp_result_history";
                }
                adapter.listener.setParam(word, action);
            }
        }
    }
}
