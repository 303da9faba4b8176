package com.qihoo.video.model;

/** State of one source in the source list. */
public enum WebsiteStatus {
	STATUS_NOMAL, STATUS_SELECTED, STATUS_LOADING, STATUS_FAILED
}
