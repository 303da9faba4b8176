package com.qihoo.haosou.service;

import android.content.Context;
import android.net.Uri;

import com.qihoo.haosou.core.net.FloatCountRequester;

/** Counts the screen-capture (cropper) events on the float-window count. */
public class CropperReporter {

    public static void report(String event, Context context) {
        new FloatCountRequester(context).sendFloatCountUrl("&cropper=" + Uri.encode(event));
    }
}
