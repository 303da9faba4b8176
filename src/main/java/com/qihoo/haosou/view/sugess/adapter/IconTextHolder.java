/*
 * Caches a row's root view, title text and icon for reuse by the adapter.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IconTextHolder {
    final SuggestAdapter adapter;
    View itemView;
    TextView title;
    ImageView icon;

    IconTextHolder(SuggestAdapter adapter) {
        this.adapter = adapter;
    }
}
