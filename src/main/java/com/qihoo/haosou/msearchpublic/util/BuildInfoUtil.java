package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BuildInfoUtil {
    /** Build time and number are shown only in debuggable builds. */
    public static boolean shouldHideBuildInfo(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
