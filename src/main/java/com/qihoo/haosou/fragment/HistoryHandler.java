/*
 * Runs on the main thread once history loading finishes. It swaps in the fragment's three lists,
 * attaches a fresh adapter and shows either the list or the empty view, depending on whether any
 * entry exists.
 */
package com.qihoo.haosou.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.qihoo.haosou.handler.ActivityCallback;

/**
 * Handles message 0, which carries a finished HistoryLoadThread, by taking its lists and
 * rebuilding the history list. Every message, including message 0, is then
 * passed to the base class.
 */
class HistoryHandler extends ActivityCallback {

	final HistoryFragment fragment;
	
	HistoryHandler(HistoryFragment fragment,Context ctx){
		super(ctx);
		this.fragment = fragment;
	}
	
    @Override
	public void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 0:
            HistoryLoadThread loaded = (HistoryLoadThread) msg.obj;
            fragment.todayHistory = loaded.todayHistory;
            fragment.yesterdayHistory = loaded.yesterdayHistory;
            fragment.olderHistory = loaded.olderHistory;
            // A new adapter is attached instead of notifying the old one. The adapter reads the
            // fragment's lists, so they are assigned before this line.
            fragment.historyListView.setAdapter(new HistoryExpandableAdapter(fragment));
            // Only the first group is expanded after each load.
            fragment.historyListView.expandGroup(0);
            int lastSize;

            // For example, 2 today, 0 yesterday and 5 older gives 7, so the list is shown; 0+0+0
            // hides the list and shows the empty view.
            lastSize = fragment.todayHistory.size() + fragment.yesterdayHistory.size() + fragment.olderHistory.size();
            boolean isEmpty = (lastSize == 0);
            if (isEmpty) {
                fragment.listContainer.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.listContainer.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
            }
            break;
        }
        super.dispatchMessage(msg);
    }
}
