/*
 * Carries a Runnable in a public field, and this class never runs it itself.
 */
package com.qihoo.haosou.model;

public class TaskHolder {
    public Runnable task;

    public TaskHolder(Runnable task) {
        this.task = task;
    }
}
