/*
 * Handles a tap on a topic row. It counts the plugin query, passes the tapped topic and its
 * position to the callback if one was given, then hides the popup and posts the dismiss-overlay
 * event.
 */
package com.qihoo.haosou.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.bean.FragmentTopicInfo;

import java.util.List;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentQueryPopupLayout popup;
    final TopicSelectListener callback;
    final List topics;

    PopupItemClickListener(FragmentQueryPopupLayout popup, TopicSelectListener callback, List topics) {
        this.popup = popup;
        this.callback = callback;
        this.topics = topics;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UrlCount.functionCount(UrlCount.FunctionCount.Plugins_query);
        if (callback != null) {
            // The lookup indexes the list given at bind time, not the list the adapter holds now.
            callback.onTopicSelected((FragmentTopicInfo) topics.get(position), position);
        }
        popup.hide(true);
    }
}
