/*
 * Hides the keyboard on any touch and returns false, so the touch still goes on to the view's
 * normal handling.
 */
package com.qihoo.haosou.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchFloatTouchListener implements View.OnTouchListener
{
    final SearchFloatFragment fragment;
    
    SearchFloatTouchListener(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        fragment.toggleKeyboard(v, false);
        return false;
    }
}
