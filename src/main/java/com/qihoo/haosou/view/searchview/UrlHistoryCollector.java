/*
 * Watches search keywords and page URLs that contain certain substrings and runs network
 * diagnostics when such URLs repeat. At most three reports are kept, and they can be saved as JSON
 * to external storage and uploaded. A KeywordHolder event with a matching keyword starts the
 * impression timer. The next matching WebViewUrl event becomes a UrlRecord if it comes at least
 * 100 ms later. addRecord either queues the record or starts a DiagnosticManager task, whose
 * onComplete stores the report. register must be called before any events arrive.
 */
package com.qihoo.haosou.view.searchview;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.core.diagnosis.DiagnosticListener;
import com.qihoo.haosou.core.diagnosis.DiagnosticManager;
import com.qihoo.haosou.core.diagnosis.DiagnosticReport;
import com.qihoo.haosou.model.KeywordHolder;
import com.qihoo.haosou.model.WebViewUrl;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索日志记录
 */
public class UrlHistoryCollector implements DiagnosticListener {
    /**
     * pendingRecords holds at most two recent hits, and reports holds at most three finished
     * diagnostic reports.
     */
    private List<UrlRecord> pendingRecords = new ArrayList<UrlRecord>();
    private List<DiagnosticReport> reports = new ArrayList<DiagnosticReport>();
    /**
     * Time the last report was stored; its start value of 0 lets the first diagnostic start at
     * once.
     */
    private long lastRecordTime = 0;

    /**
     * 注册 EventBus
     * */
    public void register() {
        QEventBus.getEventBus().register(this);
    }

    /**
     * 注销 EventBus
     * */
    public void unregister(){
        QEventBus.getEventBus().unregister(this);
    }

    /**
     * Ends with impressionTimer at -1, so URL events are ignored until a keyword event arrives.
     * lastRecordTime is kept, so the thirty-minute gap still holds.
     */
    public void reset(){
        impressionTimer = 0;
        pendingRecords.clear();
        reports.clear();

        impressionTimer = -1;
    }

    private long impressionTimer = 0;

    public void onEvent(KeywordHolder k) {
        // 检测 URL 是否满足格式要求
        // 比如：包含 obsatec so leidian
        if (k != null && reports.size() < 3 && isRelevantUrl(k.keyword))
            impressionTimer = System.currentTimeMillis();
    }

    public void onEvent(WebViewUrl evt) {
        // impressionTimer starts at 0, so before any reset a matching URL is recorded even without
        // a keyword event. After a reset or a handled URL it is -1, and a new keyword event is
        // needed.
        if (evt != null && impressionTimer != -1 && reports.size() < 3 && isRelevantUrl(evt.url)) {
            // Example: a keyword at t=1000 ms and a URL at t=1050 ms are 50 ms apart, so nothing
            // is recorded, but the timer is still set to -1 below.
            if (System.currentTimeMillis() - impressionTimer >= 100) {
                UrlRecord r = new UrlRecord(this);
                r.url = evt.url;
                r.timestamp = System.currentTimeMillis();

                addRecord(r);
            }
            impressionTimer = -1;
        }
    }

    private void addRecord(UrlRecord r){
        // The first two records are only queued.
        if (pendingRecords.size() < 2)
            pendingRecords.add(r);
        else {
            UrlRecord r0 = pendingRecords.get(0);
            // Example: records queued at 0 and 2 min and a new one at 4 min are 4 min apart, so
            // nothing is dropped. A diagnostic starts if the last report is at least thirty
            // minutes old; the new record is not queued on that path.
            if (r.timestamp - r0.timestamp > 5 * 60 * 1000) {
                pendingRecords.remove(0);
                pendingRecords.add(r);
            } else if (r.timestamp - lastRecordTime >= 30 * 60 * 1000) {
                DiagnosticManager.getInstance().startTask(QihooApplication.getInstance(), r.url, this);
            }
        }
    }


    private boolean isRelevantUrl(String url) {
        // These are plain substring tests, so any URL that contains "so" anywhere matches; a null
        // keyword or url throws NullPointerException.
        return url.contains("obsatec") || url.contains("so") || url.contains("leidian");
    }

    //列表为空时返回空字符串
    public String toJsonAndSave() {
        String jsonString = "";
        if (reports.size() != 0) {
            jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(this.reports);
            // Each call overwrites the file with the full JSON array of reports; write errors are
            // only printed.
            String path = Environment.getExternalStorageDirectory() + "/360cz/encode";
            writeFile(path, jsonString);
        }
        return jsonString;
    }

    public void uploadUrlCount() {
        String jsonString = toJsonAndSave();
        if (!TextUtils.isEmpty(jsonString)) {
            // Nothing is uploaded when there are no reports.
            UrlCount.urlConsumeSave(jsonString);
        }
    }

    public void writeFile(String path, String str) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(str.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPartialResult(DiagnosticReport report) {

    }

    @Override
    public void onComplete(DiagnosticReport report) {
        // Reports after the third are dropped. A stored report clears the pending hits and
        // restarts the thirty-minute gap that addRecord checks.
        if (this.reports.size() < 3) {
            this.reports.add(report);
            pendingRecords.clear();
            lastRecordTime = System.currentTimeMillis();
        }
    }

}
