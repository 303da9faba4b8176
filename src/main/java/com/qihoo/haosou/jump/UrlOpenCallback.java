/*
 * Callback for UrlOpener outcomes: success, an error message, or a fallback with two web URLs.
 */
package com.qihoo.haosou.jump;

public interface UrlOpenCallback {
    public abstract void onSuccess();
    public abstract void onError(String info);
    public abstract void onFallback(String webUrl, String leidianUrl);
}
