/*
 * When a topic is picked, shows its name as the plugin title and passes the same name to the
 * fragment's main-thread label handler.
 */
package com.qihoo.haosou.fragment;

import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.model.LabelHolder;
import com.qihoo.haosou.view.dialog.TopicSelectListener;

class PluginTopicSelectListener implements TopicSelectListener
{
    final PluginFragment fragment;
    
    PluginTopicSelectListener(PluginFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onTopicSelected(FragmentTopicInfo topic, int which)
    {
        fragment.titleView.setText(topic.name);
        // The handler is called directly, not posted on the event bus, so it runs on the caller's
        // thread.
        fragment.onEventMainThread(new LabelHolder(topic.name));
    }
}
