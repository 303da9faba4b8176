/*
 * Thread that runs each of the manager's checks in order against one host. It fills a single
 * report, hands the listener a copy after every check and hands over the report itself at the end.
 * Cancellation is an atomic flag polled before and after each check. The finally block unregisters
 * the task from the manager's map whatever the outcome.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

class DiagnosticTask extends Thread {
    private Context context;
    private String url;
    private DiagnosticListener callback;
    private UUID taskId;
    private AtomicBoolean running;
    final DiagnosticManager manager;

    public DiagnosticTask(DiagnosticManager manager, Context context, String url, DiagnosticListener callback) {
        super();
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.taskId = UUID.randomUUID();
        this.running = new AtomicBoolean(true);
    }

    public UUID getTaskId() {
        return taskId;
    }

    @Override
    public void run() {
        try {
            DiagnosticReport report = new DiagnosticReport();
            report.put("url", url);
            String host;
            try {
                URI uri = new URI(url);
                host = uri.getHost();
                // A string with no scheme, such as "example.com", parses with a null host, so the
                // raw string is used as the host.
                if (host == null)
                    host = url;
            } catch (URISyntaxException ex) {
                // An unparseable URL ends the run with no callback; the finally block still
                // unregisters the task.
                ex.printStackTrace();
                return;
            }

            for (DiagnosticCheck check : this.manager.checks) {
                if (!running.get())
                    return;
                try {
                    check.check(this.context, host, report);
                    if (!running.get())
                        return;
                    if (this.callback != null) {
                        // The listener gets a copy so that later checks adding keys do not change
                        // what it already received.
                        DiagnosticReport clone = (DiagnosticReport) report.clone();
                        this.callback.onPartialResult(clone);
                    }
                } catch (Exception ex) {
                    // A check that throws is skipped and the remaining checks still run.
                    ex.printStackTrace();
                }
            }
            if (!running.get())
                return;
            if (this.callback != null)
                this.callback.onComplete(report);

        } finally {
            synchronized (DiagnosticManager.RUNNING_TASKS) {
                DiagnosticManager.RUNNING_TASKS.remove(taskId);
            }
            running.set(false);
        }
    }

    public void cancel() {
        this.running.set(false);
    }
}
