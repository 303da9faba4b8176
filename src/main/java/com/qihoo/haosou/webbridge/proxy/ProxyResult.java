package com.qihoo.haosou.webbridge.proxy;

/**
 * The answer to a ProxyRequest: the page's callback name, the body in Base64 and a JSON text with
 * the error number and the response headers.
 */
public class ProxyResult {
    public String callback;
    public String body;
    public String headersJson;
}
