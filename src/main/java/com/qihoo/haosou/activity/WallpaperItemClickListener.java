/*
 * Opens the full-size wallpaper for the gallery's selected item: releases the activity's current
 * resources, then asks the shared Volley image loader for the item's URL, with
 * WallpaperBitmapListener handling the result.
 */
package com.qihoo.haosou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.bean.WallpaperBean;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    final WallpaperDetailsActivity activity;

    WallpaperItemClickListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long l) {
        // Reads the holder from the selected view, not from paramView or position, so the selected
        // item is the one loaded.
        Object localObject = activity.gallery.getSelectedView().getTag();
        if (localObject == null)
            return;
        WallpaperViewHolder localWallpaperViewHolder = (WallpaperViewHolder) localObject;
        WallpaperBean.WallpaperItem localWallpaperItem = localWallpaperViewHolder.item;
        activity.releaseResources();
        ImageLoader localImageLoader = HttpManager.getInstance().getImageLoader();
        if (localImageLoader != null)
            localImageLoader.get(localWallpaperItem.getUrl(), new WallpaperBitmapListener(this));
    }
}
