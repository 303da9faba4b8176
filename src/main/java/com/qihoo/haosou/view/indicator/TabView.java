/*
 * A centered 16dp text tab styled through the vpiTabPageIndicatorStyle attribute, whose width is
 * capped at the owning TabPageIndicator's maxTabWidth. Its package-visible index names the page
 * that TabClickListener2 switches to when this tab is clicked.
 */
package com.qihoo.haosou.view.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * Simple TextView sub-class that represents a single tab element.
 * 对Tab View的包装,主要是对TextView的一个扩展
 */
class TabView extends TextView {
    final TabPageIndicator indicator;
    int index;

    public TabView(TabPageIndicator indicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
        this.setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measure if we went beyond our maximum size.
        if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
            // Example: with maxTabWidth 200 and a natural width of 260, the tab is re-measured at
            // exactly 200; with maxTabWidth 0 or less the natural width always stands.
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    /**
     * 获取这个ViewTab所对应的索引
     */
    public int getIndex() {
        return index;
    }
}
