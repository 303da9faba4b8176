/*
 * Sends four pings to the host through ShellUtils and stores "host=<host>&msg=<output>" under
 * "ping". Nothing is stored for an empty host.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class PingCheck implements DiagnosticCheck {
    private String buildPingReport(String host) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("host=").append(host).append("&");
        buffer.append("msg=");
        String pingResult = "UnKnown";
        StringBuffer pingOutput = new StringBuffer();
        try {
            // The output is kept only when ping exits with status 0. A nonzero exit leaves
            // "UnKnown", and an exception puts its class name in the message instead.
            if(ShellUtils.ping(host, 4, pingOutput))
                pingResult = pingOutput.toString();
        } catch (IOException e) {
            pingResult = "IOException";
            e.printStackTrace();
        } catch (InterruptedException e) {
            pingResult = "InterruptedException";
            e.printStackTrace();
        }
        buffer.append(pingResult);
        return buffer.toString();
    }

    @Override
    public void check(Context context, String url, DiagnosticReport report) {
        if(report != null && !TextUtils.isEmpty(url)) {
            report.put("ping", buildPingReport(url));
        }
    }
}
