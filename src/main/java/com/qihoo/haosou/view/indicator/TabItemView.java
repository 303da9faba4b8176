/*
 * A tab cell inflated from a layout that holds an icon, a title and a message icon. It is tied to
 * a FragmentTabPageIndicator that can dictate its width. setIconResource ignores non-positive IDs,
 * so such a tab keeps whatever image the layout gives it. index is package-visible and is read
 * back through getIndex.
 */
package com.qihoo.haosou.view.indicator;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * Holds a single tab visual element.
 */
class TabItemView extends RelativeLayout {
    final FragmentTabPageIndicator indicator;
    private ImageView iconView;
    private TextView titleView;
    ImageView messageIcon;
    int index;

    public TabItemView(FragmentTabPageIndicator indicator, Context context) {
        super(context);
        this.indicator = indicator;

        inflate(context, R.layout.fragment_base_tab_view, this);
        messageIcon = (ImageView) findViewById(R.id.nav_order_message);
        iconView = (ImageView) findViewById(R.id.tab_image);
        titleView = (TextView) findViewById(R.id.tab_text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the normal measure, a positive measuredTabWidth forces a second pass at exactly
        // that width, so tabs of the same indicator share one width; zero or less keeps the
        // natural size.
        if (indicator.measuredTabWidth > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.measuredTabWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setIconResource(int resId) {
        if (resId > 0) {
            iconView.setImageResource(resId);
        }
    }

    public int getIndex() {
        return index;
    }
}
