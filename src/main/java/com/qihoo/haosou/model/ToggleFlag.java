/*
 * Holds one public boolean and has no constructor, so the flag starts false.
 */
package com.qihoo.haosou.model;

public class ToggleFlag {
    public boolean enabled;
}
