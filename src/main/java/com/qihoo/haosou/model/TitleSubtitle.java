/*
 * Pairs a title string and a subtitle string in public fields set by the constructor.
 */
package com.qihoo.haosou.model;

public class TitleSubtitle {
    public String title;
    public String subtitle;

    public TitleSubtitle(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
