package com.qihoo.haosou.model;

/**
 * Posted sticky: OBSATEC while the app's own task is on top, OTHER once another package is.
 */
public enum SearchSource {
    OBSATEC, OTHER
}
