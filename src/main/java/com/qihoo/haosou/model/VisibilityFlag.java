/*
 * Wraps one boolean, named enabled, in a public field set at construction.
 */
package com.qihoo.haosou.model;

public class VisibilityFlag {
    public boolean enabled;

    public VisibilityFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
