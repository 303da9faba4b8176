/*
 * Carries one text string in a public field set by the constructor.
 */
package com.qihoo.haosou.model;

public class TextItem {
    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}
