/*
 * Holds one string, fixed at construction and read back through getValue.
 */
package com.qihoo.haosou.model;

public class LabelHolder {
    private String value;

    public LabelHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
