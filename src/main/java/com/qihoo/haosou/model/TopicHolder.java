/*
 * Wraps one FragmentTopicInfo set at construction, and getTopic returns that same reference.
 */
package com.qihoo.haosou.model;

import com.qihoo.haosou.bean.FragmentTopicInfo;

public class TopicHolder {
    private FragmentTopicInfo topic;

    public TopicHolder(FragmentTopicInfo topic) {
        this.topic = topic;
    }

    public FragmentTopicInfo getTopic() {
        return topic;
    }
}
