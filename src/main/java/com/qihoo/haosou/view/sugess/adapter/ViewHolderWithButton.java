/*
 * Caches a row's root view, icon, title, subtitle and the button shown on the row.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolderWithButton{
    final SuggestAdapter adapter;
    View itemView;
    ImageView icon;
    TextView title;
    TextView subtitle;
    Button button;

    ViewHolderWithButton(SuggestAdapter adapter) {
        this.adapter = adapter;
    }

}
