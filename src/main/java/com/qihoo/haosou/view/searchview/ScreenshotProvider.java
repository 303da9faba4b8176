/*
 * Bitmap filter that returns a capture of the instance's real WebView. The capture is sized to the
 * tab width and height that WebviewTabsFragment gives for the context, and the incoming bitmap
 * goes to ViewCapture.
 */
package com.qihoo.haosou.view.searchview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.qihoo.haosou.core.net.ViewCapture;
import com.qihoo.haosou.fragment.WebviewTabsFragment;
import com.qihoo.haosou.misc.BitmapFilter;

class ScreenshotProvider implements BitmapFilter {
    final WebviewInstance instance;

    ScreenshotProvider(WebviewInstance instance) {
        this.instance = instance;
    }

    @Override
    public Bitmap filter(Bitmap paramBitmap) {
        WebView webview = instance.getRealWebview();
        int tabWidth = WebviewTabsFragment.getTabWidth(instance.getContext());
        int tabHeight = WebviewTabsFragment.getTabHeight(instance.getContext());
        return ViewCapture.captureView(webview, tabWidth, tabHeight, paramBitmap);
    }
}
