/*
 * Shows the title of the gallery's selected wallpaper in backText whenever the selection changes;
 * clearing the selection changes nothing.
 */
package com.qihoo.haosou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.haosou.bean.WallpaperBean.WallpaperItem;

class WallpaperSpinnerListener implements AdapterView.OnItemSelectedListener {
    final WallpaperDetailsActivity activity;

    WallpaperSpinnerListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the gallery's selected item rather than the adapterView argument; a null item
        // leaves the text as it was.
        WallpaperItem localWallpaperItem = ((WallpaperItem) activity.gallery.getSelectedItem());
        if (localWallpaperItem != null)
            activity.backText.setText(localWallpaperItem.getTitle());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
