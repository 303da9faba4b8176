package com.qihoo.haosou.model;

/**
 * Asks QihooApplication to load the default plugins and topics; with notify set, the topics are
 * then posted as a TopicList.
 */
public class LoadTopicsEvent {
    private boolean notify;

    public LoadTopicsEvent(boolean notify) {
        this.notify = notify;
    }

    public boolean isNotify() {
        return notify;
    }
}
