package com.qihoo.haosou.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped sideways to dismiss them, or deleted by position. Either
 * way the row slides out and then the DismissCallback removes the item.
 */
public class EnhancedListView extends ListView {
    private static final long ANIMATION_TIME = 200;

    private DismissCallback listener;
    private int itemLayoutId;
    private final int touchSlop;
    private final int minFlingVelocity;

    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private View downView;
    private boolean swiping;
    private boolean dismissing;
    private VelocityTracker velocityTracker;

    public EnhancedListView(Context context) {
        this(context, null);
    }

    public EnhancedListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public EnhancedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
    }

    /**
     * Id of the view inside each row that slides; 0 (or a row without it) slides the whole row.
     */
    public void setItemLayoutId(int id) {
        itemLayoutId = id;
    }

    public void setListener(DismissCallback listener) {
        this.listener = listener;
    }

    /**
     * Slides the row at position out and then dismisses it. A row not on screen is dismissed at
     * once.
     */
    public void delete(int position) {
        if (listener == null || position < 0 || position >= getCount() || dismissing) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            performDismiss(null, position);
        } else {
            slideOut(swipingView(row), position, getWidth());
        }
    }

    private View swipingView(View row) {
        View v = itemLayoutId != 0 ? row.findViewById(itemLayoutId) : null;
        return v != null ? v : row;
    }

    private void slideOut(final View view, final int position, float toX) {
        dismissing = true;
        view.animate().translationX(toX).alpha(0).setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        performDismiss(view, position);
                    }
                });
    }

    private void performDismiss(View view, int position) {
        listener.onDismiss(this, position);
        if (view != null) {
            view.setTranslationX(0);
            view.setAlpha(1);
        }
        dismissing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTracking(ev);
        }
        return super.onInterceptTouchEvent(ev) || (trackSwipe(ev) && swiping);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener == null || dismissing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startTracking(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            if (trackSwipe(ev) && swiping) {
                downView.setTranslationX(ev.getX() - downX);
                downView.setAlpha(Math.max(0f, 1f - Math.abs(ev.getX() - downX) / getWidth()));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping) {
                finishSwipe(ev);
                return true;
            }
            stopTracking();
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTracking(MotionEvent ev) {
        stopTracking();
        downX = ev.getX();
        downY = ev.getY();
        downPosition = pointToPosition((int) downX, (int) downY);
        if (downPosition != INVALID_POSITION) {
            downView = swipingView(getChildAt(downPosition - getFirstVisiblePosition()));
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(ev);
        }
    }

    /**
     * Returns true while a row is being followed; a mainly sideways move past the slop starts the
     * swipe.
     */
    private boolean trackSwipe(MotionEvent ev) {
        if (downView == null || velocityTracker == null || listener == null || dismissing) {
            return false;
        }
        velocityTracker.addMovement(ev);
        float dx = ev.getX() - downX;
        if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            swiping = true;
            requestDisallowInterceptTouchEvent(true);
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }

    private void finishSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        velocityTracker.addMovement(ev);
        velocityTracker.computeCurrentVelocity(1000);
        float vx = velocityTracker.getXVelocity();
        boolean dismiss = ev.getActionMasked() == MotionEvent.ACTION_UP
                && (Math.abs(dx) > getWidth() / 2 || (Math.abs(vx) > minFlingVelocity && vx * dx > 0));
        final View view = downView;
        if (dismiss) {
            slideOut(view, downPosition, dx > 0 ? getWidth() : -getWidth());
        } else {
            view.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME).setListener(null);
        }
        stopTracking();
    }

    private void stopTracking() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downView = null;
        downPosition = INVALID_POSITION;
        swiping = false;
    }
}
