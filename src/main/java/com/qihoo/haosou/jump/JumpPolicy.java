/*
 * Base jump policy whose getEnabled returns the private enabled flag, which is false unless a
 * subclass overrides the method.
 */
package com.qihoo.haosou.jump;

public abstract class JumpPolicy {
    private boolean enabled;
    public boolean getEnabled() {
        return enabled;
    }
}
