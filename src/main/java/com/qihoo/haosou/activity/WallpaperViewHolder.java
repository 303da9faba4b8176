/*
 * Holds one gallery cell's views and its bound wallpaper item. loadImage hides the progress and
 * retry views and loads the item's URL into icon through the shared image loader, with
 * default_download2 as the default image.
 */
package com.qihoo.haosou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.http.ImageLoader;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageRequest;
import com.qihoo.haosou.bean.WallpaperBean.WallpaperItem;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.appcard.ImageLoadListener;

class WallpaperViewHolder {
    final WallpaperDetailsActivity activity;
    ImageView icon;
    ImageView imageView;
    WallpaperItem item;
    boolean loaded;
    LinearLayout loadingLayout;
    View progressLoading;
    View retryNoteLayout;
    TextView textView;

    WallpaperViewHolder(WallpaperDetailsActivity activity) {
        this.activity = activity;
        this.loaded = false;
    }

    /**
     * item must be set before calling, as getView does, since its URL is read here.
     */
    void loadImage() {
        this.progressLoading.setVisibility(View.GONE);
        this.retryNoteLayout.setVisibility(View.GONE);
        ImageLoader loader = HttpManager.getInstance().getImageLoader();
        // With no loader available, a recycled cell keeps whatever image it showed before.
        if (loader != null) {
            ImageLoadListener listener = new ImageLoadListener(this.icon, QihooApplication.getInstance(), ImageView.ScaleType.FIT_CENTER, false);
            listener.setDefaultImageRes(R.drawable.default_download2);
            loader.get(this.item.getUrl(), listener, 0, 0, MSearchImageRequest.class);
        }
    }
}
