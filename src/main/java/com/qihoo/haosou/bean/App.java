package com.qihoo.haosou.bean;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * An app search result, as the server's JSON names its fields; passed between activities as the
 * "app_bean" extra.
 */
public class App implements Serializable {
    public String id;
    public String name;
    public String apkid;
    public String down_url;
    public String logo_url;
    public String single_word;
    public String download_times;
    public String category;
    public long size;
    public float rating;
    public int is_authority;

    /**
     * Shows the rating as the view's image level, so a level-list drawable picks the stars.
     */
    public void setRatingImageEx(ImageView view, int rating, Context context) {
        view.setImageLevel(rating);
    }
}
