/*
 * Puts a loaded bitmap into a tab row's thumbnail, but only if the row still shows the tab that
 * the bitmap was requested for.
 */
package com.qihoo.haosou.fragment;

import android.graphics.Bitmap;

import com.qihoo.haosou.misc.BitmapQueryCallback;

class ThumbnailLoadCallback implements BitmapQueryCallback
{
    final WebviewTabsAdapter adapter;
    final TabViewHolder holder;
    
    ThumbnailLoadCallback(WebviewTabsAdapter adapter, TabViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onResult(String key, Bitmap bitmap)
    {
        // This is a reference comparison with the uuid tag set in bindThumbnail. If the row was
        // rebound to another tab in the meantime, the tag differs and the bitmap is ignored.
        if (key == holder.thumbnail.getTag())
        {
            if (bitmap != null)
            {
                try
                {
                    // Clears the placeholder background so it does not show behind the real
                    // thumbnail.
                    holder.thumbnail.setBackgroundDrawable(null);
                    holder.thumbnail.setImageBitmap(bitmap);
                }
                catch (Exception e)
                {
                }
            }
            else
            {
                // When there is no bitmap, the image is cleared and only the background stays.
                holder.thumbnail.setImageBitmap(null);
            }
        }
    }
}
