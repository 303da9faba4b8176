package com.qihoo.haosou.core.net;

import android.content.Context;

public class DensityUtil {
    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int dipToPx(Context context, float dip) {
        return dip2px(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
