package com.qihoo.haosou.view.searchview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.qihoo.haosou.core.net.ViewCapture;
import com.qihoo.haosou.fragment.WebviewTabsFragment;
import com.qihoo.haosou.misc.BitmapFilter;

/**
 * Renders the real WebView into a bitmap sized like a tab thumbnail, with the width and height
 * taken from WebviewTabsFragment.
 */
class ScreenshotProvider implements BitmapFilter {
    final WebviewInstance paramItem;

    ScreenshotProvider(WebviewInstance paramItem) {
        this.paramItem = paramItem;
    }

    @Override
    public Bitmap filter(Bitmap paramBitmap) {
        WebView webview = paramItem.getRealWebview();
        int i = WebviewTabsFragment.getTabWidth(paramItem.getContext());
        int j = WebviewTabsFragment.getTabHeight(paramItem.getContext());
        return ViewCapture.captureView(webview, i, j, paramBitmap);
    }
}
