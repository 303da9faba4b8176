/*
 * File and bitmap helpers for float-window images: pick a storage directory, load a saved image or
 * a bundled resource, scale by height and save as PNG. getFloatDir returns a path that ends in
 * "/", which saveBitmap relies on when it joins the path and file name.
 */
package com.qihoo.haosou.core.net;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FloatImageHelper {

  /**
   * Prefers a path under external storage. Otherwise it uses the app files directory, or a fixed
   * internal path when there is no context or files directory.
   */
  public static String getFloatDir() {
    File sdcardDir = Environment.getExternalStorageDirectory();
    if (sdcardDir != null) {
      return sdcardDir + "/Android/data/com.qihoo.haosou.msearch/files/float/";
    }
    else {
      if (AppConfig.getContext() != null) {
        File rootFile = AppConfig.getContext().getFilesDir();
        if (rootFile == null) {
          return "/data/data/com.qihoo.haosou.msearch/files/float/";
        }

        return rootFile.getAbsolutePath() + "/" + "float" + "/";
      }

      return "/data/data/com.qihoo.haosou.msearch/files/float/";
    }
  }

  /**
   * A file that exists wins over the resource; either decode may still return null, and a null
   * context returns null.
   */
  public static Bitmap loadBitmap(Context context, String filePath, int restId) {
    Bitmap b = null;

    if (context == null) {
      return null;
    }

    Resources r = context.getResources();
    if (ApkInstaller.fileExists(filePath)) {
      b = BitmapFactory.decodeFile(filePath);
    }
    else {
      b = BitmapFactory.decodeResource(r, restId);
    }

    return b;
  }

  /**
   * Scales both sides by sizePx / height rounded to two decimals, so the aspect ratio is kept. For
   * example, 100 px over a 300 px height gives 0.33, producing a 99 px tall result.
   */
  public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int sizeDip)
  {
    int sizePx = DensityUtil.dip2px(context, sizeDip);

    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    double scaleSize = sizePx * 1.0D / (bitmapHeight * 1.0D);
    scaleSize = Math.round((float) scaleSize * 100.0F) / 100.0D;
    Matrix matrix = new Matrix();
    matrix.postScale((float)scaleSize, (float)scaleSize);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
  }

  /**
   * The path and name are joined as plain strings, so filePath must end with a separator. An
   * existing file is replaced, and each I/O failure is printed rather than thrown.
   */
  public static void saveBitmap(Bitmap b, String fileName, String filePath)
  {
    if (b == null) {
      return;
    }
    File d = new File(filePath);
    if (!d.exists()) {
      d.mkdirs();
    }
    File file = new File(filePath + fileName);
    // Deleting first makes the new file start empty instead of keeping trailing bytes from an
    // older, larger image.
    if (file.exists()) {
      file.delete();
    }
    try {
      file.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    if (out != null) {
      try {
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }

      try {
        out.flush();
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
