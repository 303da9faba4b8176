/*
 * Carries a name string in a public field set by the constructor.
 */
package com.qihoo.haosou.model;

public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
