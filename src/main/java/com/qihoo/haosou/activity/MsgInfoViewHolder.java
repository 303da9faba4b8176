/*
 * Caches one message row's child views so bindView avoids repeated findViewById lookups.
 */
package com.qihoo.haosou.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MsgInfoViewHolder {
    TextView titleView;
    TextView snippetView;
    TextView dateView;
    ImageView deleteView;
    ImageView readView;
}
