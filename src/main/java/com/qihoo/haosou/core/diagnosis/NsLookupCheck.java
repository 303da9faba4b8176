/*
 * Stores under "nslookup" a short text block, in the layout nslookup prints, showing the primary
 * DNS server and the address the host resolves to.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;

public class NsLookupCheck implements DiagnosticCheck {
    private String buildNsLookupReport(String host) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("").append("UnKnown").append("\n");
        buffer.append("Address: ").append(NetworkInfoProvider.getPrimaryDns()).append("\n");
        buffer.append("").append("\n");
        buffer.append("").append(host).append("\n");
        // If the host cannot be resolved, this line shows "UnKnown" and the check still succeeds.
        buffer.append("Address: ").append(NetworkInfoProvider.resolveHost(host)).append("\n");
        return buffer.toString();
    }

    @Override
    public void check(Context context, String url, DiagnosticReport report) {
        if(report != null) {
            report.put("nslookup", buildNsLookupReport(url));
        }
    }
}
