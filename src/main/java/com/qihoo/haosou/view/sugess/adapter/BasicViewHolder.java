/*
 * Minimal per-row holder that keeps the owning adapter and the row's root view.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;

class BasicViewHolder {

    final SuggestAdapter adapter;
    View itemView;

    BasicViewHolder (SuggestAdapter adapter) {
        this.adapter=adapter;
    }

}
