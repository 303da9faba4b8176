/*
 * Vertical, centred menu entry that inflates an icon-and-label layout into itself and keeps the
 * label text so callers can read it back. getName and getNameRes both return that same stored
 * string.
 */
package com.qihoo.haosou.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class MenuItemView extends LinearLayout {
	
	private ImageView iconView;
	private TextView labelView;
	private String name;

	public MenuItemView(Context context, Drawable icon, String name) {
		super(context);
		
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		inflate(context, R.layout.main_fragments_menu_item, this);
		iconView = (ImageView)findViewById(R.id.main_menu_item_icon);
		labelView = (TextView)findViewById(R.id.main_menu_item_name);
		
		// Both setters dereference iconView and labelView, so they must run after the findViewById
		// lookups above.
		setIcon(icon);
		setName(name);
	}
	
	@SuppressWarnings("deprecation")
	public void setIcon(Drawable icon) {
		// The icon is set as the background, so it is stretched to the image view's bounds.
		iconView.setBackgroundDrawable(icon);
	}
	
	public void setName(String name) {
		this.name = name;
		labelView.setText(name);
	}
	
	public String getNameRes() {
		return this.name;
	}
	
	public String getName() {
		return this.name;
	}

}
