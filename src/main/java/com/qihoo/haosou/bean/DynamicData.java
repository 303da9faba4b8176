package com.qihoo.haosou.bean;

/**
 * One pushed dynamic as the server sends it (read by Gson); Dynamic.toDDLDatas turns it into a row.
 */
public class DynamicData {
    private String form;
    private String id;
    private String module;
    private String pushid;
    private String query;
    private String time;
    private String type;
    private String ver;
    private DynamicDataMsg msg;

    public String getForm() {
        return form;
    }

    public String getId() {
        return id;
    }

    public String getModule() {
        return module;
    }

    public String getPushid() {
        return pushid;
    }

    public String getQuery() {
        return query;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    public DynamicDataMsg getMsg() {
        return msg;
    }
}
