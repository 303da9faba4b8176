/*
 * Deletes one history word when its delete control is clicked. The word is removed from the stored
 * history and its row is removed from the adapter's list, and then the list is redrawn. When at
 * most one stored entry remains, the adapter refilters with an empty query.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;

import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.util.List;

class DeleteHistoryItemListener implements View.OnClickListener {
    final SuggestAdapter adapter;
    /**
     * Index of the row at the time the listener was created, used to remove that row from
     * adapter.items.
     */
    final int position;
    final String word;

    DeleteHistoryItemListener(SuggestAdapter adapter, String word, int position) {
        this.adapter = adapter;
        this.word = word;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        QueryHistoryTask.removeHistory(this.adapter.context, this.word);
        try {
            // An out-of-range or stale position throws here; the exception is logged and the
            // stored history removal above still stands.
            this.adapter.items.remove(this.position);
        } catch (Exception e) {
            LogUtil2.log(e);
        }

        this.adapter.notifyDataSetChanged();
        // This reads the history after the removal, so deleting the second-to-last word (two
        // becomes one) also triggers the reload.
        List< String> histories = QueryHistoryTask.getHistory();
        if(histories.size() <= 1){//当删除编辑框最后一条历史记录则重新加载搜索内容
            this.adapter.getFilter().filter("");
        }
    }
}
