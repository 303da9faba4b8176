/*
 * Holds one text string, fixed at construction and read through getText.
 */
package com.qihoo.haosou.model;

public class SubtitleHolder {
    private String text;

    public SubtitleHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
