/*
 * Caches the views of one non-empty history row; it is stored as the row view's tag so that
 * recycled rows skip findViewById lookups.
 */
package com.qihoo.haosou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HistoryChildViewHolder{
    TextView titleView;
    ImageView arrowView;
    TextView urlView;
    View menuView;
    
    final HistoryExpandableAdapter adapter;
    
    HistoryChildViewHolder(HistoryExpandableAdapter adapter){
    	this.adapter = adapter;
    }
}
