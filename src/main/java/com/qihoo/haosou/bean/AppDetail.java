package com.qihoo.haosou.bean;

/**
 * An app's detail page, read by Gson from the "data" object of the app info response.
 */
public class AppDetail {
    private String soft_snap_url;
    private String version_name;
    private String update_time;
    private String soft_corp_name;
    private String soft_brief;

    /** Screenshot URLs, comma separated. */
    public String getSoft_snap_url() {
        return soft_snap_url;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getSoft_corp_name() {
        return soft_corp_name;
    }

    public String getSoft_brief() {
        return soft_brief;
    }
}
