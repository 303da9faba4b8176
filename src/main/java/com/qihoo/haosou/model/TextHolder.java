/*
 * Holds one string value, set in the constructor and read through getValue.
 */
package com.qihoo.haosou.model;

public class TextHolder {
    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
