/*
 * Draws a filled circle whose radius follows a target amplitude, easing toward it on a main-thread
 * timer. Callers set the target with setAmplitude, and start posts the tick task, which moves
 * currentAmplitude a third of the way to the target every 50 ms and redraws. A layout listener
 * fills in width and height, and until it has, onDraw draws nothing. stop cancels the task and
 * resets both amplitudes to zero.
 */
package com.qihoo.haosou.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;

import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class SpeechAnimView extends ImageView {

    private Handler handler = null;
    private boolean running = false;

    /**
     * onDraw reads currentAmplitude on a 0 to 100 scale, and anything above 100 is drawn at the
     * largest radius.
     */
    private float currentAmplitude = (float) 0.0;
    private float targetAmplitude = (float) 0.0;

    int width = 0;
    int height = 0;
    Paint paint = new Paint();
    int baseRadius = 0;
    Runnable tickTask = new SpeechAnimTicker(this);

    public SpeechAnimView(Context context) {
        super(context);
        initView();
    }

    public SpeechAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        int baseColor;
        // The handler runs on the main looper, so ticks run on the UI thread whichever thread
        // calls start.
        handler = new Handler(Looper.getMainLooper());
        baseRadius = 10;
        if (AppSettings.getThemeId() == 1) {
            baseColor = getResources().getColor(R.color.speech_anim_view_color_night);
        } else {
            baseColor = getResources().getColor(R.color.speech_anim_view_color);
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(baseColor);

        OnGlobalLayoutListener layoutLis = new SpeechAnimViewLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutLis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (width == 0 || height == 0) {
            return;
        }
        float radius;
        // The radius runs from width/4 + baseRadius at amplitude 0 up to width/2 at amplitude 100.
        // For example, width 200 and amplitude 50 give 50 + 10 + 40 * 0.5 = 80.
        float temp = (float) width / (float) 4.0;
        temp += (float) baseRadius;
        temp += ((float) width / (float) 4.0 - (float) baseRadius)
                * currentAmplitude / (float) 100.0;
        // Amplitudes above 100 would make the circle wider than the view, so the radius is capped
        // at half the width. Integer division rounds odd widths down.
        if (temp >= width / 2) {
            radius = width / 2;
        } else {
            radius = temp;
        }
        canvas.drawCircle(width / 2, height / 2, radius, paint);
    }

    void tick() {
        if (running) {
            // Clearing pending posts first keeps a single tick chain alive.
            handler.removeCallbacks(tickTask);
            // Each tick closes a third of the gap and snaps to the target once within 0.1. For
            // example, going from 0 to 90 gives 30, then 50, then about 63.3.
            if (Math.abs(currentAmplitude - targetAmplitude) < 0.1) {
                currentAmplitude = targetAmplitude;
            } else {
                currentAmplitude += (targetAmplitude - currentAmplitude) / 3.0f;
            }
            postInvalidate();
            // The task reschedules itself every 50 ms. The chain ends only when stop clears
            // running and removes the pending post.
            handler.postDelayed(tickTask, 50);
        }
    }

    public void start() {
        // The guard stops a second call from starting a parallel tick chain.
        if (!running) {
            running = true;
            handler.post(tickTask);
        }
    }

    public void setAmplitude(float amp) {
        targetAmplitude = amp;
    }

    public void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(tickTask);
        }
        // Both amplitudes drop to zero, so the next draw shows the smallest circle and a later
        // start eases up from rest.
        currentAmplitude = targetAmplitude = 0;

        postInvalidate();
    }
}
