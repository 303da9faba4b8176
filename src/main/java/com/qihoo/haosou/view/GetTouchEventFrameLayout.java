package com.qihoo.haosou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that takes every touch its children leave, so touches on it never fall through
 * to the views beneath (the full-screen video layer over the page).
 */
public class GetTouchEventFrameLayout extends FrameLayout {

    public GetTouchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
