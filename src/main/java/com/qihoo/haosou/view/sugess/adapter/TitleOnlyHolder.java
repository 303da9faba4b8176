/*
 * Caches the root view and single title text of a heading-style row.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;
import android.widget.TextView;

class TitleOnlyHolder {
    final SuggestAdapter adapter;
    View itemView;
    TextView title;

    TitleOnlyHolder(SuggestAdapter adapter) {
        this.adapter = adapter;
    }
}
