package com.qihoo.haosou.stats;

import com.qihoo.haosou._public.funccount.UrlCount;

/** Uploads the usage statistics gathered since the last upload (the function counts of UrlCount). */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void flush() {
        UrlCount.sendStoredCounts();
    }
}
