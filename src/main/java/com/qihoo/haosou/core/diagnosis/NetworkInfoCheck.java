/*
 * Fills the report with the local IP, DNS servers, gateway and network type from
 * NetworkInfoProvider, plus one resolved address under "external_dns". The url argument is not
 * used.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;

public class NetworkInfoCheck implements DiagnosticCheck {
    @Override
    public void check(Context context, String url, DiagnosticReport report) {
        if(report != null) {
            NetworkInfoProvider networkInfoProvider = new NetworkInfoProvider(context);
            report.put("ip_address", networkInfoProvider.getIpAddress());
            report.put("dns", networkInfoProvider.getDns());
            report.put("gateway", networkInfoProvider.getGateway());
            report.put("network_type", networkInfoProvider.getNetworkType());
            report.put("external_dns", NetworkInfoProvider.resolveHost(""));
        }
    }
}
