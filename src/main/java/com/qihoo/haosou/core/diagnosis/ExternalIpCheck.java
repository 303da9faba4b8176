/*
 * Sends an HTTP GET and, on a 200 response, records the text between the first square brackets of
 * the body as the external IP address. Any other status leaves the report unchanged. I/O errors
 * are printed and swallowed.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class ExternalIpCheck implements DiagnosticCheck {
    @Override
    public void check(Context context, String url, DiagnosticReport report) {
        if(report != null) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                // Execute the method.
                HttpResponse response = httpclient.execute(new HttpGet(""));
                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == HttpStatus.SC_OK) {
                    String result = EntityUtils.toString(response.getEntity(), "");
                    String pureIp="UnKnown";
                    if(result.contains("[") && result.contains("]"))
                    {
                        pureIp = result.substring(result.indexOf("[") + 1, result.indexOf("]"));
                    }
                    LogUtil2.log("" + result);
                    report.put("external_ip_address", pureIp);
                } else {
                    // The body of a non-200 response is never read, so its content stream is
                    // closed here.
                    response.getEntity().getContent().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Shutting down in finally releases the client's connections on every path.
                httpclient.getConnectionManager().shutdown();
            }
        }
    }
}
