/*
 * Holds one boolean, fixed at construction and readable only through getEnabled.
 */
package com.qihoo.haosou.model;

public class EnabledHolder {
    private boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
