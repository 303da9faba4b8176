package com.qihoo.haosou.model;

/**
 * Asks QihooApplication to reload the topics; they come back as a TopicList.
 */
public class TopicsChangedEvent {
}
