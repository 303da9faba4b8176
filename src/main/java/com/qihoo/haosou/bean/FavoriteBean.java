package com.qihoo.haosou.bean;

import java.util.Date;

/**
 * One favourite: a row of the FavoriteBean table that DatabaseHelper creates.
 */
public class FavoriteBean {
    public int id;
    public String url;
    public String originalUrl;
    public String title;
    public String favicon;
    public Date time;
}
