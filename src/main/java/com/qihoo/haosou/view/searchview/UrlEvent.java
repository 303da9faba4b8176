package com.qihoo.haosou.view.searchview;

/**
 * Posted on QEventBus by PostEventRunnable, carrying the URL.
 */
class UrlEvent {

    /**
     * The url.
     */
    public String url;

    /**
     * Sets the url.
     *
     * @param url the new url
     */
    public UrlEvent(String url) {
        this.url = url;
    }
}
