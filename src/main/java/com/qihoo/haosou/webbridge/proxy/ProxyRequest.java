package com.qihoo.haosou.webbridge.proxy;

import java.util.List;

/**
 * A request a page asks the app to send for it ("$e12306#proxy:"); type 0 is GET, 1 is POST.
 */
public class ProxyRequest {
    public String url;
    public String callback;
    public String postBody;
    public int type;
    public List<HeaderPair> headers;
}
