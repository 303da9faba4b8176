package com.qihoo.haosou.bean;

/**
 * The notification bar part of a pushed dynamic, read by Gson.
 */
public class DynamicDataMsgNoticationBarContent {
    private String link;
    private String picurl;
    private String snippet;
    private String title;
    private String templateid;
    private String topic;
    private String uri;

    public String getLink() {
        return link;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getTemplateid() {
        return templateid;
    }

    public String getTopic() {
        return topic;
    }

    public String getUri() {
        return uri;
    }
}
