/*
 * Wraps one boolean in a public field set at construction and changeable afterwards.
 */
package com.qihoo.haosou.model;

public class StateFlag {
    public boolean enabled;

    public StateFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
