package com.qihoo.haosou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An icon with a number drawn over its middle (the tab button showing how many tabs are open).
 */
public class ImageTextview extends FrameLayout {
    private final ImageView imageView;
    private final TextView textView;

    public ImageTextview(Context context) {
        this(context, null);
    }

    public ImageTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Shows the number itself (a count, not a string resource id).
     */
    public void setText(int number) {
        textView.setText(String.valueOf(number));
    }
}
