package com.qihoo.haosou.bean;

/**
 * One visited page: a row of the HistorySearchBean table that DatabaseHelper creates.
 */
public class HistorySearchBean {
    public long id;
    public String displayName;
    public String url;
}
