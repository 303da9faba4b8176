/*
 * A background thread that sends one playback report and then updates the recent-failure cache in
 * VideoHelper. A failed play also sends the separate failure report, which marks the URL as failed
 * for an hour. A successful play clears any earlier failure mark for that URL.
 */
package com.qihoo.haosou.video;

import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.broadcast2.NetworkTypeProvider;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.net.URLEncoder;

final class VideoReportTask extends Thread {
    final String query;
    final String playUrl;
    final boolean success;
    final boolean timeout;
    final PlayLocation source;

    VideoReportTask(String query, String playUrl, boolean success, boolean timeout, PlayLocation source) {
        this.query = query;
        this.playUrl = playUrl;
        this.success = success;
        this.timeout = timeout;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            // The base string ends in ?, so the first field follows it with no &. A null or empty
            // query is encoded as an empty string, but playUrl is encoded as given. The play field
            // carries true or false, reason is timeout or empty, and a null source is reported as
            // UNKNOWN.
            String reportUrl = String.format("%1$suserid=%2$s&version=%3$s&channel=%4$s&phone_type=%5$s&network_type=%6$s&query=%7$s&play_url=%8$s&play=%9$s"
                            + "&reason=%10$s&loc=%11$s",
                    "http://stats.search.example/mso_app/video.htm?",
                    DeviceInfo.getUserId(QihooApplication.getInstance()),
                    DeviceInfo.getVersionName(),
                    AppSettings.appTag,
                    DeviceInfo.getPhoneType(),
                    NetworkTypeProvider.getInstance().getNetworkType(),
                    URLEncoder.encode(TextUtils.isEmpty(query) ? "" : query),
                    URLEncoder.encode(playUrl),
                    success + "",
                    timeout ? "timeout" : "",
                    (source == null ? PlayLocation.UNKNOWN : source).toString());

            StringRequest r = new StringRequest(reportUrl, VideoHelper.reportListener, VideoHelper.reportErrorListener);
            HttpManager.getInstance().addToRequestQueue(r);
            // reportVideoFail skips an empty URL, so a failed play with an empty playUrl sends
            // only this report.
            if (!success) {
                VideoHelper.reportVideoFail(playUrl);
            } else {
                VideoHelper.clearFailed(playUrl);
            }
        } catch (Exception ex) {
            // An exception thrown while formatting or encoding ends the thread before the report
            // is queued and before the cache is updated.
            LogUtil2.logException(ex);
        }
    }
}
