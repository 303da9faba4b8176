/*
 * Process-wide entry point that starts diagnostic runs, each on its own thread, allows at most
 * three at once, and cancels them by id. Running tasks live in one shared map. Every access to
 * that map locks the map itself, and each task removes its own entry when its thread ends.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DiagnosticManager {
    private static DiagnosticManager INSTANCE = new DiagnosticManager();
    final static Map<UUID, DiagnosticTask> RUNNING_TASKS = new HashMap<UUID, DiagnosticTask>();

    /**
     * Each task runs the checks in this order and fills its report in the same order.
     */
    DiagnosticCheck[] checks = {
            new NetworkInfoCheck(),
            new ExternalIpCheck(),
            new NsLookupCheck(),
            new PingCheck(),
            new TracerouteCheck()
    };

    private DiagnosticManager(){
    }

    public static DiagnosticManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null and starts nothing when three tasks are already registered; otherwise returns
     * the new task's id.
     */
    public UUID startTask(Context context, String url, DiagnosticListener callback) {
        //如果已有三个task在运行，拒绝提交
        synchronized(RUNNING_TASKS) {
            if (RUNNING_TASKS.size() == 3)
                return null;
        }
        DiagnosticTask task = new DiagnosticTask(this, context, url, callback);
        synchronized(RUNNING_TASKS) {
            // The task is registered before its thread starts, so the task's finally block always
            // finds the entry it removes.
            RUNNING_TASKS.put(task.getTaskId(), task);
        }
        task.start();
        return task.getTaskId();
    }

    /**
     * Unknown or finished ids are ignored. Cancelling only sets a flag that the task checks
     * between checks, so a check already running still finishes.
     */
    public void cancelTask(UUID taskId) {
        DiagnosticTask task;
        synchronized(RUNNING_TASKS) {
            task = RUNNING_TASKS.get(taskId);
        }
        if(task != null)
            task.cancel();
    }
}
