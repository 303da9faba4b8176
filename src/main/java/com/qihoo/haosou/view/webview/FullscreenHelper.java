package com.qihoo.haosou.view.webview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.event.BackPressedEvent;
import com.qihoo.haosou.view.searchview.VideoTopBar;

/**
 * The bar over a fullscreen video: the page title and a back button. Back is handled as the back
 * key is (BackPressedEvent), which leaves the video first.
 */
public class FullscreenHelper implements View.OnTouchListener {
    private final ViewGroup videoLayout;
    private final VideoTopBar topBar;

    public FullscreenHelper(ViewGroup videoLayout, String title) {
        this.videoLayout = videoLayout;
        topBar = new VideoTopBar(videoLayout.getContext(), this);
        topBar.setTitle(title);
    }

    public void show() {
        if (topBar.getParent() == null) {
            videoLayout.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    public void exitFullscreen() {
        videoLayout.removeView(topBar);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            QEventBus.getEventBus().post(new BackPressedEvent());
        }
        return false;
    }
}
