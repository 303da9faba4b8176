/*
 * List adapter for the tab screen, showing one row per WebviewInstance held by WebviewManager.
 * Each bind sets the title, puts a shared placeholder background on the thumbnail, tags the
 * thumbnail with the tab's uuid and then queries BitmapCache. ThumbnailLoadCallback compares that
 * tag when the bitmap arrives. The placeholder is drawn once at tab size and kept in a static
 * SoftReference on WebviewTabsFragment. Close buttons get a TabCloseClickListener bound to the
 * row's position.
 */
package com.qihoo.haosou.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.misc.BitmapCache;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.WebviewInstance;
import com.qihoo.haosou.view.searchview.WebviewManager;

import java.lang.ref.SoftReference;

/**
 * 标签页
 * 
 */
class WebviewTabsAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    final WebviewTabsFragment fragment;
    
    WebviewTabsAdapter(WebviewTabsFragment fragment, Context context)
    {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount()
    {
        // Reads the live instance list on every call, so the count follows tabs opened or closed
        // elsewhere.
        return WebviewManager.getInstance().getInstances().size();
    }
    
    public WebviewInstance getInstance(int pos) {
        return WebviewManager.getInstance().getInstanceAt(pos);
    }
    
    @Override
    public Object getItem(int position)
    {
        return getInstance(position);
    }
    
    @Override
    public long getItemId(int pos)
    {
        // The position is used as the id, so ids shift when an earlier tab closes.
        return pos;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TabViewHolder holder;
        // Only new rows are inflated; a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_item, parent, false);
            holder = new TabViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_pic);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.img_close);
            convertView.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }
        WebviewInstance tab = getInstance(position);
        holder.position = position;
        String title = tab.getTitle();
        // Null, empty or about:blank titles show a fixed placeholder text instead.
        if (title == null || TextUtils.isEmpty(title) || "about:blank".equals(title)) {
            holder.title.setText("\u65e0\u6807\u9898");
        } else {
            holder.title.setText(title);
        }
        // The placeholder background is set first, and bindThumbnail then asks for the real
        // bitmap.
        setDefaultThumbnail(convertView);
        bindThumbnail(convertView, tab);
        
        // A new listener is made on each bind, so the close button carries the position this row
        // shows now.
        holder.closeButton.setOnClickListener(new TabCloseClickListener(this, position));
        return convertView;
    }
    
    /**
     * 设置默认的背景
     */
    private void setDefaultThumbnail(View convertView)
    {
        // A row without a holder tag is left alone.
        if (convertView == null || convertView.getTag() == null) {
            return;
        }
        // The placeholder is drawn only when the shared reference is missing or has been cleared;
        // otherwise every row reuses the same Drawable.
        if (WebviewTabsFragment.cachedDrawable == null || WebviewTabsFragment.cachedDrawable.get() == null) {
            try {
                Drawable bgDrawable = convertView.getResources().getDrawable(
                        R.drawable.default_download);
                int width = WebviewTabsFragment.getTabWidth(convertView.getContext());
                int height = WebviewTabsFragment.getTabHeight(convertView.getContext());
                // Drawn at the tab's width and height in RGB_565, which uses two bytes per pixel
                // and has no alpha.
                Bitmap bgBitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bgBitmap);
                bgDrawable.setBounds(0, 0, width, height);
                bgDrawable.draw(canvas);
                WebviewTabsFragment.cachedDrawable = new SoftReference<Drawable>(new BitmapDrawable(bgBitmap));
            } catch (Exception e) {
            }
        }
        // Checked again because drawing above can fail and leave the cache empty, and then the row
        // gets no placeholder.
        if (WebviewTabsFragment.cachedDrawable != null && WebviewTabsFragment.cachedDrawable.get() != null) {
            TabViewHolder holder = (TabViewHolder) convertView.getTag();
            holder.thumbnail.setBackgroundDrawable(WebviewTabsFragment.cachedDrawable.get());
        }
    }
    
    private void bindThumbnail(View view, WebviewInstance instance)
    {
        if (view == null || view.getTag() == null) {
            return;
        }
        TabViewHolder holder = (TabViewHolder) view.getTag();
        
        // The tab's uuid goes into the thumbnail's tag, so ThumbnailLoadCallback can tell whether
        // the row still shows this tab.
        holder.thumbnail.setTag(instance.getUuid());
        
        WebviewInstance current = WebviewManager.getInstance().getCurrent();
        
        // Page info is fetched for tabs not yet requested, and always for the current tab.
        if (!instance.isRequested() || instance == current) {
            instance.fetchPageInfo(true);
        }
        // The bitmap is looked up by the same uuid and delivered through a callback that holds
        // this row's holder.
        BitmapCache.getInstance().queryBitmap(instance.getUuid(),
                new ThumbnailLoadCallback(this, holder));
    }
}
