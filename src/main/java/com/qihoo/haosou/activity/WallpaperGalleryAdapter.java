/*
 * Adapts the activity's wallpapers list to gallery cells, reusing each view through a
 * WallpaperViewHolder kept in its tag. getView binds the item at a position, applies the
 * activity's brand workaround and starts the thumbnail load; the position doubles as the item id.
 */
package com.qihoo.haosou.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.bean.WallpaperBean;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class WallpaperGalleryAdapter extends BaseAdapter {
    final WallpaperDetailsActivity activity;

    WallpaperGalleryAdapter(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null wallpapers list counts as zero items.
        if (activity.wallpapers == null)
            return 0;
        return activity.wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list both give null, which getView treats as nothing
        // to bind.
        if ((activity.wallpapers == null) || (position < 0) || (position >= activity.wallpapers.size()))
            return null;
        return activity.wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        WallpaperViewHolder viewHolder;
        if (view == null) {
            // Inflated with no parent, so the layout root's own layout params are dropped and the
            // gallery supplies its own.
            view = LayoutInflater.from(QihooApplication.getInstance()).inflate(R.layout.wallpaper_gallery_item, null);
            viewHolder = new WallpaperViewHolder(this.activity);
            viewHolder.icon = ((ImageView) view.findViewById(R.id.icon));
            viewHolder.loadingLayout = ((LinearLayout) view.findViewById(R.id.loading_layout));
            viewHolder.imageView = ((ImageView) view.findViewById(R.id.image_view));
            viewHolder.textView = ((TextView) view.findViewById(R.id.text_view));
            viewHolder.progressLoading = view.findViewById(R.id.progress_loading);
            viewHolder.retryNoteLayout = view.findViewById(R.id.retry_note_layout);
            view.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder, so only the bound item and image change.
            viewHolder = (WallpaperViewHolder) view.getTag();
        }
        WallpaperBean.WallpaperItem localWallpaperItem = ((WallpaperBean.WallpaperItem) getItem(position));
        if (localWallpaperItem != null) {
            viewHolder.item = localWallpaperItem;
            viewHolder.icon.setTag(localWallpaperItem);
            // Runs on every bind, before the image load starts.
            activity.applyBrandWorkaround();
            viewHolder.loadImage();
        }
        return view;
    }
}
