/*
 * Caches a tab row's views and its bound position, so getView finds them without searching the row
 * again.
 */
package com.qihoo.haosou.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 浏览器Adapter元素的Holder
 * 
 * 
 */
class TabViewHolder
{
    TextView title;
    ImageView thumbnail;
    ImageView closeButton;
    int position;
}
