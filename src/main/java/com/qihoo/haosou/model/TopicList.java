/*
 * Wraps a list of FragmentTopicInfo. Both the constructor and getTopics use the list itself with
 * no copy, so changes made through either side are shared.
 */
package com.qihoo.haosou.model;

import com.qihoo.haosou.bean.FragmentTopicInfo;

import java.util.List;

public class TopicList {
    private List<FragmentTopicInfo> topics;

    public TopicList(List<FragmentTopicInfo> topics) {
        this.topics = topics;
    }

    public List<FragmentTopicInfo> getTopics() {
        return topics;
    }
}
