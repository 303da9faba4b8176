/*
 * Copies the view's size into its width and height fields on global layout, which lets onDraw
 * begin drawing. On API 16 and up it then unregisters itself, so later size changes are not picked
 * up. Below that it stays registered and updates on every layout.
 */
package com.qihoo.haosou.view.animation;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

class SpeechAnimViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SpeechAnimView view;

    SpeechAnimViewLayoutListener(SpeechAnimView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.width = view.getWidth();
        view.height = view.getHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } catch (Exception e) {
                LogUtil2.logException(e);
            }
        }
    }
}
