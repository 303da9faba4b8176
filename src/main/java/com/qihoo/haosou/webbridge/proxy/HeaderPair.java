package com.qihoo.haosou.webbridge.proxy;

/**
 * One request header a page names for a proxied request.
 */
public class HeaderPair {
    public String name;
    public String value;
}
