/*
 * Carries one label string in a public, mutable field.
 */
package com.qihoo.haosou.model;

public class LabelValue {
    public String label;

    public LabelValue(String label) {
        this.label = label;
    }
}
