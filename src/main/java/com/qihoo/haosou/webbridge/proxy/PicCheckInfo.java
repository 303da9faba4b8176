package com.qihoo.haosou.webbridge.proxy;

/**
 * A "$e12306#code:" command: the value to hash and the page's callback name.
 */
public class PicCheckInfo {
    public String picCheck;
    public String callback;
}
