package com.qihoo.haosou.service.notify;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou._public.push.PushMsgListener;

/**
 * Puts the reader's push messages in the message inbox (MsgInfoProvider) and raises the inbox
 * badge ("msginfo_icon"), which the inbox and a tapped push message clear.
 */
public class ReaderNotifier implements PushMsgListener {

    private static ReaderNotifier instance;
    private Context context;

    private ReaderNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReaderNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderNotifier(context);
        }
        // The latest caller's application context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    @Override
    public void onPushMessage(PushMessage message) {
        saveToInbox(message);
    }

    /**
     * Adds the message as an unread inbox row and returns the row's URI, also kept as
     * "pref_push_url" so that opening the message from its notification marks the row read.
     */
    Uri saveToInbox(PushMessage message) {
        ContentValues values = new ContentValues();
        values.put("title", message.get("title"));
        values.put("snippet", message.get("snippet"));
        values.put("link", message.get("link"));
        values.put("date", System.currentTimeMillis());
        values.put("read", false);
        Uri row = context.getContentResolver().insert(MsgInfoProvider.CONTENT_URI, values);
        context.getSharedPreferences("urlconfig_name", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("msginfo_icon", true).putString("pref_push_url", String.valueOf(row)).apply();
        return row;
    }
}
