/*
 * Caches a row's root view, title, leading icon and trailing action icon for the adapter.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IconTextActionHolder {
    final SuggestAdapter adapter;
    View itemView;
    TextView title;
    ImageView icon;
    ImageView actionIcon;

    IconTextActionHolder(SuggestAdapter adapter) {
        this.adapter = adapter;
    }
}
