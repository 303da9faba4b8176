/*
 * Wraps a single boolean in a public field that can change after construction.
 */
package com.qihoo.haosou.model;

public class BooleanFlag {
    public boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
