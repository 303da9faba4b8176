/*
 * Carries one keyword string in a public field set by the constructor.
 */
package com.qihoo.haosou.model;

public class KeywordHolder {
    public String keyword;

    public KeywordHolder(String keyword) {
        this.keyword = keyword;
    }
}
