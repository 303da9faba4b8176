/*
 * Draws a divider drawable between the visible children of a LinearLayout, taking the divider, its
 * show mode and its inset from the style that defStyle resolves to. measureChildWithMargins
 * reserves space for each divider by writing the divider's intrinsic height or width into the
 * child's top or left margin. onDraw then paints the drawable into that gap. Both passes ask
 * hasDividerBefore, so the reserved space and the painted dividers stay in step, and only the
 * middle show mode yields any divider.
 */
package com.qihoo.haosou.view.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws dividers between its visible children.
 */
class DividerLinearLayout extends LinearLayout {
    /**
     * The TypedArray is read by position, so the order here fixes the indices: 0 is divider, 1 is
     * showDividers and 2 is dividerPadding.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;
    private int dividerPadding;
    /**
     * Bit flags in LinearLayout's SHOW_DIVIDER_* form; SHOW_DIVIDER_NONE when the style sets none.
     */
    private int showDividers;

    public DividerLinearLayout(Context context, int defStyle) {
        super(context);

        // No AttributeSet is passed, so the values come only from the style that the theme
        // attribute defStyle resolves to.
        final TypedArray a = context.obtainStyledAttributes(null, ATTRS, defStyle, 0);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, SHOW_DIVIDER_NONE);
        a.recycle();
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        if (divider == this.divider) {
            return;
        }

        this.divider = divider;

        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }

        // Without a drawable onDraw is skipped. requestLayout follows because the margins reserved
        // while measuring depend on the cached size.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        // Overwrites the child's margin rather than adding to it. Example: in a vertical layout
        // with a 2px-high divider, child 1 gets topMargin 2 when child 0 is not GONE, and onDraw
        // later paints at child.getTop() - 2.
        if (hasDividerBefore(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1) {
            if (hasDividerBefore(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dividers are painted before super.onDraw and before the children, so a child drawn over
        // the same pixels covers them.
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawVerticalDividers(canvas);
            } else {
                drawHorizontalDividers(canvas);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * In a vertical layout the dividers are horizontal bars, each placed in the top-margin gap
     * above a non-GONE child.
     */
    private void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBefore(i)) {
                    final LayoutParams params = (LayoutParams) child.getLayoutParams();
                    final int top = child.getTop() - params.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        if (hasDividerBefore(count)) {
            final View child = getChildAt(count - 1);
            int bottom = 0;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    private void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBefore(i)) {
                    final LayoutParams params = (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - params.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (hasDividerBefore(count)) {
            final View child = getChildAt(count - 1);
            int right = 0;
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    /**
     * Example: width 300, horizontal padding 10 and dividerPadding 5 give bounds from x 15 to x
     * 285, dividerHeight tall starting at top.
     */
    private void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth,
                getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    /**
     * Index 0 and the child count both return false. Otherwise a divider exists only when the
     * middle flag is set and some earlier child is not GONE; with [A GONE, B, C], index 1 gives
     * false and index 2 gives true.
     */
    private boolean hasDividerBefore(int childIndex) {
        if (childIndex == 0 || childIndex == getChildCount()) {
            return false;
        }
        else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            boolean hasVisibleViewBefore = false;
            for (int i = childIndex - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != GONE) {
                    hasVisibleViewBefore = true;
                    break;
                }
            }
            return hasVisibleViewBefore;
        }

        return false;
    }

}
