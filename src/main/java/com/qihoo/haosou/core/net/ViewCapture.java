/*
 * Draws a WebView into a bitmap, optionally reusing one the caller passes in.
 */
package com.qihoo.haosou.core.net;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

public class ViewCapture
{
  /**
   * Returns null for a null view, a non-positive height, bitmap creation rejecting the size or
   * running out of memory. A reused bitmap is drawn over as it is, so its size sets the area
   * captured.
   */
  public static Bitmap captureView(WebView view, int width, int height, Bitmap reuse)
  {
    if ((height <= 0) || (height <= 0) || (view == null)) {
      return null;
    }
    try
    {
      // With the drawing cache off, draw renders straight onto the canvas.
      view.setDrawingCacheEnabled(false);
      Bitmap bitmap = reuse;
      if (bitmap == null) {
        try
        {
          // RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
          bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } catch (IllegalArgumentException e) {
          return null;
        }
      }
      
      Canvas c = new Canvas(bitmap);
      view.draw(c);
      return bitmap;
    }
    catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return null;
  }
}
