/*
 * Groups the title, subtitle, icon, badge and time views of one row, plus the fragment the row
 * belongs to.
 */
package com.qihoo.haosou.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class DynamicSimpleViewHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    ImageView badge;
    TextView time;
    final DynamicFragment fragment;

    DynamicSimpleViewHolder(DynamicFragment dynamicFragment) {
        fragment = dynamicFragment;
    }
}
