/*
 * Caches a row's root view, icon, title, subtitle and trailing action icon for the adapter.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageTextActionHolder{
    final SuggestAdapter adapter;
    View itemView;
    ImageView icon;
    TextView title;
    TextView subtitle;
    ImageView actionIcon;

    ImageTextActionHolder(SuggestAdapter adapter) {
        this.adapter = adapter;
    }

}
