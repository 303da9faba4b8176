/*
 * Supplies the cells of a grid menu, pairing each label in the string array with the drawable at
 * the same index of a resource array. Three labels then get special treatment from app-wide state.
 * The image-block entry takes its icon and colour from ImageBlockManager. The night-mode entry
 * swaps its label and icon by QihooApplication state. The download entry shows a status dot while
 * DownloadManager reports a download, and hands that dot to the popup layout through its
 * downloadIcon field. Labels and drawables must line up by index.
 */
package com.qihoo.haosou.view.navgation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.broadcast2.ImageBlockManager;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class WebMenuPopupGridAdapter extends BaseAdapter {
    private String[] items;
    private Context context;
    /**
     * Indexed in parallel with items, so it needs at least as many entries as there are labels.
     */
    private TypedArray drawables;
    /**
     * Taken from the first title view ever bound, then restored on every bind before any special
     * case recolours it, so a recycled cell does not keep another row's colour.
     */
    private ColorStateList defaultTextColor;
    final WebMenuPopupLayout popupLayout;

    public WebMenuPopupGridAdapter(WebMenuPopupLayout popupLayout, Context context, String[] items) {
        this.popupLayout = popupLayout;
        this.context = context;
        this.items = items;
        drawables = context
                .getResources()
                .obtainTypedArray(R.array.web_menu_popup_drawable_items);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            // Inflated with no parent, so the inflater applies no parent layout params to the item
            // root.
            v = LayoutInflater.from(context).inflate(R.layout.web_menu_popup_grid_item, null);
        } else {
            v = convertView;
        }
        TextView text = (TextView) v.findViewById(R.id.web_popup_grid_title);
        if (defaultTextColor == null) {
            defaultTextColor = text.getTextColors();
        }
        text.setTextColor(defaultTextColor);
        ImageView img = (ImageView) v.findViewById(R.id.web_popup_grid_img);
        View imgDot = v.findViewById(R.id.web_popup_grid_img_status);
        // Reset on every bind, and only the download branch may show it again, so a recycled cell
        // does not carry the dot to another row.
        imgDot.setVisibility(View.GONE);
        text.setText(items[position]);
        img.setImageDrawable(drawables.getDrawable(position));
        // The special cases match on the shown label text, so they fire only if items contains
        // exactly these string resources. When image blocking is enabled, the entry gets the
        // pic_yes icon and a fixed colour; otherwise it gets text1_night and the pic_no icon.
        if (text.getText().equals(context.getResources().getString(R.string.img_block_mode_no))) {
            if (ImageBlockManager.getInstance().isEnabled()) {
                img.setImageResource(R.drawable.ic_menu_pic_yes);
                text.setTextColor(Color.parseColor("#3183D0"));
            }else {
                text.setTextColor(popupLayout.context.getResources().getColor(
                        R.color.text1_night));
                img.setImageResource(R.drawable.ic_menu_pic_no);
            }
        } else if (text.getText().equals(context.getResources().getString(R.string.night_mode))) {
            // A state of 0 keeps the night_mode label and icon; any other value relabels the entry
            // day_mode with the day icon.
            int state = QihooApplication.getInstance().getState();
            text.setText((state == 0) ? R.string.night_mode : R.string.day_mode);
            img.setImageResource((state == 0) ? R.drawable.ic_menu_night : R.drawable.ic_menu_day);
        } else if(text.getText().equals(context.getResources().getString(R.string.download_manager))){
        	// The popup keeps this dot so it can be toggled outside getView; if several cells bind
        	// this label, the last one bound wins.
        	popupLayout.downloadIcon = (ImageView) imgDot;
        	boolean isShowDownloadIcon = DownloadManager.getInstance().isDownloading();
        	if(isShowDownloadIcon){
        		imgDot.setVisibility(View.VISIBLE);
        	}else{
        		imgDot.setVisibility(View.GONE);
        	}
        }
        // Set both ways because views are recycled: only the final position, for example position
        // 4 of 5 items, hides its divider.
        if (items.length - 1 == position) {
            v.findViewById(R.id.iv_divider).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.iv_divider).setVisibility(View.VISIBLE);
        }
        return v;
    }

}
