package com.qihoo.haosou.bean;

import com.qihoo.orm.Column;
import com.qihoo.orm.DatabaseRecord;

/**
 * A topic's dynamic as stored in the DynamicDDLData table of fragment_plugins.db. id is the primary
 * key, so saving a dynamic again replaces its row; time is the epoch second as text.
 */
public class DynamicDDLData extends DatabaseRecord {
    @Column(primaryKey = true)
    private String id;
    @Column
    private String form;
    @Column
    private String module;
    @Column
    private String pushid;
    @Column
    private String query;
    @Column
    private String time;
    @Column
    private String type;
    @Column
    private String ver;
    @Column
    private int look;
    @Column
    private int isDelete;
    @Column
    private String link;
    @Column
    private String picurl;
    @Column
    private String snippet;
    @Column
    private String title;
    @Column
    private String templateid;
    @Column
    private String topic;
    @Column
    private String uri;
    @Column
    private int dayOfNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getLook() {
        return look;
    }

    public void setLook(int look) {
        this.look = look;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getDayOfNumber() {
        return dayOfNumber;
    }

    public void setDayOfNumber(int dayOfNumber) {
        this.dayOfNumber = dayOfNumber;
    }
}
