/*
 * Caches a row's root view, thumbnail icon, title and subtitle for reuse by the adapter.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ThumbTextHolder {
    final SuggestAdapter adapter;
    View itemView;
    ImageView icon;
    TextView title;
    TextView subtitle;

    ThumbTextHolder(SuggestAdapter adapter) {
        this.adapter = adapter;
    }
}
