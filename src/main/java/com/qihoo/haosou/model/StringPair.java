/*
 * Holds two strings in public fields, and the order of assignment in the constructor has no
 * effect.
 */
package com.qihoo.haosou.model;

public class StringPair {

    public String first;

    public String second;

    public StringPair(String first, String second) {
        this.second = second;
        this.first = first;
    }
}
