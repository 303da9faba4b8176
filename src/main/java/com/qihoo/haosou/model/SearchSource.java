package com.qihoo.haosou.model;

/**
 * Posted sticky: OBSATEC when QuickSearchActivity is on top, OTHER when another package is.
 */
public enum SearchSource {
    OBSATEC, OTHER
}
