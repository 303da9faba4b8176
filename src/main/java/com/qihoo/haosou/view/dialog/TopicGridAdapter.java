/*
 * Supplies the popup list's rows, one per topic, each showing the topic's name. Rows whose name
 * equals the name of the popup's selected topic are drawn in a darker grey, and all others in a
 * lighter grey. setTopics swaps the list but leaves the refresh to the caller, who must call
 * notifyDataSetChanged.
 */
package com.qihoo.haosou.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.List;

class TopicGridAdapter extends BaseAdapter {
    final FragmentQueryPopupLayout popup;
    private Context context;
    private List<FragmentTopicInfo> topics;

    public TopicGridAdapter(FragmentQueryPopupLayout fragmentQueryPopupLayout, Context context, List topics) {
        this.popup = fragmentQueryPopupLayout;
        this.context = context;
        this.topics = topics;
    }

    public void setTopics(List<FragmentTopicInfo> topics) {
        this.topics = topics;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup arg2) {
        // Recycled rows are reused. The text colour is set on every path, so a reused row never
        // keeps an old highlight.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_topic_grid_item, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.web_popup_grid_title);
        tv.setText(topics.get(pos).name);
        if (popup.selectedTopic != null) {
            Object obj = getItem(pos);
            if (obj != null && obj instanceof FragmentTopicInfo) {
                FragmentTopicInfo item = (FragmentTopicInfo) obj;
                // Matching is by name, so separate topics that share a name are all highlighted.
                if (popup.selectedTopic.name.equals(item.name)) {
                    tv.setTextColor(Color.argb(255, 88, 88, 88));
                    return view;
                }
            }
        }
        tv.setTextColor(Color.argb(255, 160, 160, 160));
        return view;
    }
}
