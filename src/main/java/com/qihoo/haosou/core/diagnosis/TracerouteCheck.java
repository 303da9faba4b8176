/*
 * Runs TraceRouteRunner against the host and stores its text under "traceroute"; nothing is stored
 * for a null report or an empty host.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;
import android.text.TextUtils;

public class TracerouteCheck implements DiagnosticCheck {
    @Override
    public void check(Context context, String url, DiagnosticReport report) {
        if (report != null && !TextUtils.isEmpty(url)) {
            TraceRouteRunner runner = new TraceRouteRunner();
            report.put("traceroute", runner.traceRoute(context, url));
        }
    }
}
