/*
 * Receives the full wallpaper bitmap requested by an item click, scales it to the visible window
 * height and shows it in bigImageView, then scrolls the scroller hs to three quarters of the
 * screen width. When the view has no size yet, the scroll is deferred through
 * WallpaperScrollRunnable; a failed request logs and shows a toast instead.
 */
package com.qihoo.haosou.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class WallpaperBitmapListener implements ImageListener {
    final WallpaperItemClickListener listener;

    WallpaperBitmapListener(WallpaperItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        LogUtil2.logError("volley error!!!:" + paramVolleyError.getMessage());
        Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getText(R.string.wallpaper_detail_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
        Bitmap localBitmap1 = imageContainer.getBitmap();
        // Volley may first call with a null bitmap while the request is still in flight; such
        // calls are skipped and a later call delivers the image.
        if (localBitmap1 == null)
            return;
        int i = localBitmap1.getWidth();
        int j = localBitmap1.getHeight();
        Rect localRect = new Rect();
        if (listener.activity.bigImageView != null) {
            listener.activity.bigImageView.getWindowVisibleDisplayFrame(localRect);
            // k keeps the aspect ratio at the frame height: an 800x600 bitmap in a 1200-pixel
            // frame gives k = 800*1200/600 = 1600, so both scale factors are 2.0.
            int k = localBitmap1.getWidth() * localRect.height() / localBitmap1.getHeight();
            Matrix localMatrix = new Matrix();
            localMatrix.postScale((float) k / i, (float) localRect.height() / j);
            try {
                Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, i, j, localMatrix, true);
                DisplayMetrics localDisplayMetrics = QihooApplication.getInstance().getResources().getDisplayMetrics();
                // On a 1080-pixel-wide screen both the immediate and the deferred path scroll to
                // 810.
                int screenWidth = localDisplayMetrics.widthPixels;
                listener.activity.setBigImageMode(true);
                listener.activity.bigImageView.setImageBitmap(localBitmap2);
                // Either dimension being non-zero counts as laid out; only a 0x0 view defers the
                // scroll by 50 ms.
                if ((listener.activity.bigImageView.getWidth() != 0) || (listener.activity.bigImageView.getHeight() != 0))
                    listener.activity.hs.scrollTo((3 * screenWidth / 4), 0);
                else {
                    // The view has not been laid out yet, so scroll a little later
                    Handler localHandler = new Handler(listener.activity.getMainLooper());
                    WallpaperScrollRunnable scrollRunnable = new WallpaperScrollRunnable(this, screenWidth);
                    localHandler.postDelayed(scrollRunnable, 50L);
                }
            } catch (OutOfMemoryError localOutOfMemoryError) {
                // On out-of-memory the scaled image is not shown; the handler only logs and asks
                // for garbage collection and finalization.
                LogUtil2.logError(localOutOfMemoryError.toString());
                System.gc();
                System.runFinalization();
            }
        }
    }
}
