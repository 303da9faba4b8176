/*
 * Click handler for a suggested keyword row. In quick search mode it passes the keyword straight
 * to the hosting activity's search; otherwise it hands the keyword to the adapter's SearchBridge
 * with a stat tag picked by whether a query is already entered.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.activity.QuickSearchActivity;

class KeywordClickListener implements View.OnClickListener {

    final SuggestAdapter adapter;
    final String keyword;

    KeywordClickListener(final SuggestAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (adapter.quickSearchMode) {
            if (adapter.context != null) {
                // The cast requires the adapter's context to be a QuickSearchActivity whenever
                // quick search mode is on.
                QuickSearchActivity activity = (QuickSearchActivity) adapter.context;
                activity.search(keyword);
            }
        } else if (adapter.listener != null) {
            String statFrom;
            // An empty current query picks the first tag; any other query picks the second.
            if (TextUtils.isEmpty(adapter.listener.getQuery())) {
                statFrom = "msearch_czapp_index_sug";
            } else {
                statFrom = "msearch_czapp_result_sug";
            }
            adapter.listener.setParam(keyword, statFrom);
        }
    }

}
