package com.qihoo.haosou.util;

import android.app.Activity;

import com.qihoo.haosou.misc.HighlightUtil;

public class UiUtils {
    /** A touch or scroll of the suggestion list puts the soft keyboard away. */
    public static void clearHighlight(Activity activity) {
        HighlightUtil.hide(activity);
    }
}
