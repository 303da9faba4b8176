package com.qihoo.haosou.msearchpublic.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemInfo {
    /** Today as "yyyy-MM-dd", for once-a-day checks. */
    public static String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return getDateString();
    }
}
