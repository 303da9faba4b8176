/*
 * Groups the title, subtitle, icon, count and time views of one row, plus the fragment the row
 * belongs to.
 */
package com.qihoo.haosou.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class DynamicViewHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    TextView count;
    TextView time;
    final DynamicFragment fragment;

    DynamicViewHolder(DynamicFragment dynamicFragment) {
        fragment = dynamicFragment;
    }
}
