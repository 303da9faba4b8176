/*
 * Pairs an IHomeService with a FragmentTopicInfo, both set once in the constructor. The getters
 * return the same references, with no copying or null checks.
 */
package com.qihoo.haosou.model;

import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.plugin.bridge.IHomeService;

public class HomeTopic {
    private IHomeService service;
    private FragmentTopicInfo topic;

    public HomeTopic(IHomeService service, FragmentTopicInfo topic) {
        this.service = service;
        this.topic = topic;
    }

    public IHomeService getService() {
        return service;
    }

    public FragmentTopicInfo getTopic() {
        return topic;
    }
}
