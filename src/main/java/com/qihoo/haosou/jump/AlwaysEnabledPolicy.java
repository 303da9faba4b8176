/*
 * Jump policy whose getEnabled returns true on every call, with no conditions.
 */
package com.qihoo.haosou.jump;

public class AlwaysEnabledPolicy extends JumpPolicy {
    @Override
    public boolean getEnabled() {
        return true;
    }
}
