/*
 * Collects notification fields through chained setters; build fills one Notification object, posts
 * it with the system NotificationManager and returns it, so calling build is what shows the
 * notification. The same Notification instance is reused across build calls, so defaults and flags
 * added earlier stay set.
 */
package com.qihoo.haosou.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class NotificationBuilder {
    private Context context;
    private Notification notification;

    private String tickerText = "";
    private String contentTitle = "";
    private String contentText = "";
    private PendingIntent contentIntent;
    private int smallIcon;
    private int notificationId = 0;
    private RemoteViews contentView;

    public NotificationBuilder(Context context) {
        this.context = context;
        notification = new Notification();
    }

    public NotificationBuilder setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }
    
    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }
    
    /**
     * 添加默认效果
     * 
     * @param defaults
     *            可选值如：Notification.DEFAULT_ALL
     */
    public NotificationBuilder addDefaults(int defaults) {
        // Bits are ORed in, so repeated calls accumulate and none is ever cleared here.
        notification.defaults |= defaults;
        return this;
    }

    public NotificationBuilder removeFlags(int flags) {
        notification.flags &= ~flags;
        return this;
    }

    @SuppressWarnings("deprecation")
	public Notification build() {
        // Auto-cancel is ORed in on every build, so clearing it beforehand with removeFlags does
        // not carry over to the posted notification.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;  
        if(smallIcon != 0){
        	notification.icon = smallIcon;
        }else{
        	notification.icon = R.drawable.ic_launcher;
        }
        if(contentView != null){
        	notification.contentView = contentView;
        }
        notification.tickerText = tickerText;
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notification.icon = R.drawable.notification_small_icon;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A zero id is replaced with a random one from 0 to 9999, e.g. Math.random() of 0.4567
        // gives 4567; it is kept in the field, so a later build on this builder reuses it and
        // replaces the same notification.
        if (notificationId == 0) {
            notificationId = (int) (Math.random() * 10000);
        }
        manager.notify(notificationId, notification);
        return notification;
    }
}
