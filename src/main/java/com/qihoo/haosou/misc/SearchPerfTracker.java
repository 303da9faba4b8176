/*
 * Times three stages of one search and turns them into URL parameters. startQuery records the
 * encoded query and the start time. Each mark method needs a string containing that query, and it
 * stores the time since the previous mark, once. When markPerf3 finds all three times set, the
 * parameters are parked in a static string until consumePendingParams takes them. Any mismatch
 * resets the run.
 */
package com.qihoo.haosou.misc;

import java.net.URLEncoder;

public class SearchPerfTracker {
    private static SearchPerfTracker instance = null;

    public static SearchPerfTracker getInstance() {
        if (instance == null) {
            instance = new SearchPerfTracker();
        }
        return instance;
    }

    /**
     * Static, so reset does not clear it. Only consumePendingParams empties it, after reading it
     * once.
     */
    private static String pendingPerfParams = "";
    private String query;
    private long startTime;
    private long perf1Time;
    private long perf2Time;
    private long perf3Time;

    private boolean matchesQuery(String q) {
        // Matching is by substring: the URL-encoded query must appear somewhere in the string the
        // caller reports.
        return q != null && query != null && q.contains(query);
    }

    public void startQuery(String q) {
        reset();
        // The one-argument encode uses the platform default charset, and a null q throws.
        query = URLEncoder.encode(q);
        startTime = System.currentTimeMillis();
    }

    public void markPerf1(String q) {
        if (!matchesQuery(q) || startTime == 0) {
            reset();
            return;
        }

        // Only the first call for a stage counts, and startTime moves to now so the next stage is
        // timed from here. Example: starting at 1000 and marking at 1300 gives perf1 = 300 and a
        // new start of 1300.
        if (perf1Time == 0) {
            long now = System.currentTimeMillis();
            perf1Time = now - startTime;
            startTime = now;
        }
    }

    public void markPerf2(String q) {
        if (!matchesQuery(q) || startTime == 0) {
            reset();
            return;
        }

        if (perf2Time == 0) {
            long now = System.currentTimeMillis();
            perf2Time = now - startTime;
            startTime = now;
        }
    }

    public void markPerf3(String q) {
        if (!matchesQuery(q) || startTime == 0) {
            reset();
            return;
        }

        if (perf3Time == 0) {
            long now = System.currentTimeMillis();
            perf3Time = now - startTime;
            startTime = now;
        }

        String params = buildPerfParams();
        if (params.length() != 0) {
            pendingPerfParams = params;
            reset();
        }
    }

    public void reset() {
        perf1Time = perf2Time = perf3Time = startTime = 0;
        query = "";
    }

    private String buildPerfParams() {
        // A zero duration blocks output too, as when two marks fall in the same millisecond.
        // Example: query abc with 300, 200 and 500 gives
        // "&perfq=abc&perf1=300&perf2=200&perf3=500".
        if (perf1Time == 0 || perf2Time == 0 || perf3Time == 0 || query == "") {
            return "";
        }

        return String.format("&perfq=%s&perf1=%d&perf2=%d&perf3=%d", query, perf1Time, perf2Time, perf3Time);
    }

    public String consumePendingParams() {
        String params = pendingPerfParams;
        pendingPerfParams = "";
        return params;
    }
}
