package com.qihoo.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.resources.IdRes;
import com.qihoo.resources.LayoutRes;
import com.qihoo.video.model.WebsiteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The source and quality list: site icon, "site-quality" and the row's state (selected, loading,
 * failed). forPlayer picks the row layout of the player's popup.
 */
public class VideoSourceAdapter extends BaseAdapter {
	private final Context mContext;
	private final int mLayout;
	private final List<WebsiteInfo> mItems = new ArrayList<WebsiteInfo>();

	public VideoSourceAdapter(Context context, boolean forPlayer) {
		mContext = context;
		mLayout = forPlayer ? LayoutRes.select_source_for_player_item_layout : LayoutRes.select_source_item_layout;
	}

	public void reset() {
		mItems.clear();
		notifyDataSetChanged();
	}

	/** items are WebsiteInfo. */
	public void addItems(Object[] items) {
		for (Object item : items) {
			mItems.add((WebsiteInfo) item);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		WebsiteInfo info = mItems.get(position);
		ImageView icon = (ImageView) view.findViewById(IdRes.sourceImage);
		if (info.getIcon() > 0) {
			icon.setImageResource(info.getIcon());
		} else {
			icon.setImageDrawable(null);
		}
		((TextView) view.findViewById(R.id.sourceNameText)).setText(info.getWebsiteNameAndQuality());
		ImageView status = (ImageView) view.findViewById(IdRes.statusImage);
		int statusDrawable = info.getDrawableWithWebsiteStatus();
		status.setVisibility(statusDrawable == 0 ? View.INVISIBLE : View.VISIBLE);
		if (statusDrawable != 0) {
			status.setImageResource(statusDrawable);
		}
		return view;
	}
}
