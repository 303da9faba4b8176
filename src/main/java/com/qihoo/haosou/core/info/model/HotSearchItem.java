package com.qihoo.haosou.core.info.model;

/**
 * One hot search word as HotSearchCache parses it.
 */
public class HotSearchItem {
    public String title;
    public String recordTime;
    public String searchWord;
    public boolean isNew;
    public boolean isHot;
    public int count;
}
