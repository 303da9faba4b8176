/*
 * Holds one title text, fixed at construction and exposed through getText.
 */
package com.qihoo.haosou.model;

public class TitleHolder {
    private String text;

    public TitleHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
