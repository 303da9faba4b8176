package com.qihoo.haosou.jump;

/**
 * Jump policy whose getEnabled returns true unconditionally. It also carries a label field that
 * starts as null.
 */
public class UnrestrictedPolicy extends JumpPolicy {
    String label = null;
    @Override
    public boolean getEnabled() {
        return true;
    }
}
