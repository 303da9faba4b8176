/*
 * Volley image callback for one dynamic row's icon: a load error shows the launcher icon, and a
 * response sets the bitmap only when one is present.
 */
package com.qihoo.haosou.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class DynamicImageListener implements ImageLoader.ImageListener{

	final DynamicAdapter adapter;
	final DynamicViewHolder holder;
	
	DynamicImageListener(DynamicAdapter adapter, DynamicViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		holder.icon.setImageResource(R.drawable.ic_launcher);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		// Volley can call onResponse with a null bitmap, for example immediately while the request
		// is still pending; the icon is then left unchanged.
		if (container.getBitmap() != null){
			holder.icon.setImageBitmap(container.getBitmap());
		}
	}

}
