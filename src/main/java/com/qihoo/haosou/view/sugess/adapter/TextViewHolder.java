/*
 * Holds a row's title and subtitle text views, with a reference to the owning adapter.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.widget.TextView;

class TextViewHolder {
    final SuggestAdapter adapter;
    TextView title;
    TextView subtitle;

    TextViewHolder(SuggestAdapter adapter) {
        this.adapter = adapter;
    }
}
