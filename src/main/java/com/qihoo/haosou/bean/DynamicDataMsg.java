/*
 * Wraps a message's notification bar content, from which Dynamic.toDDLDatas copies link, title and
 * other display fields.
 */
package com.qihoo.haosou.bean;

public class DynamicDataMsg{ 
    private DynamicDataMsgNoticationBarContent NotificationBarContent;

    public DynamicDataMsgNoticationBarContent getNotificationBarContent() {
        return NotificationBarContent;
    }

    public void setNotificationBarContent(DynamicDataMsgNoticationBarContent NotificationBarContent) {
        this.NotificationBarContent = NotificationBarContent;
    }
}
