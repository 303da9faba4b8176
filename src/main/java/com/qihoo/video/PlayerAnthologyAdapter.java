package com.qihoo.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.resources.ColorRes;
import com.qihoo.resources.LayoutRes;
import com.qihoo.resources.StringRes;
import com.qihoo.video.model.WebsiteInfo;

/**
 * The episode list: one row per episode the source has (its updated info), the one playing
 * marked.
 */
public class PlayerAnthologyAdapter extends BaseAdapter {
	private final Context mContext;
	private WebsiteInfo mWebsiteInfo;
	private int mPlayIndex;

	public PlayerAnthologyAdapter(Context context) {
		mContext = context;
	}

	public void setPlayIndex(int index) {
		mPlayIndex = index;
	}

	public void setWebsiteInfo(WebsiteInfo websiteInfo) {
		mWebsiteInfo = websiteInfo;
	}

	@Override
	public int getCount() {
		return mWebsiteInfo == null ? 0 : (int) mWebsiteInfo.getUpdatedInfo();
	}

	/** The episode number, from 1. */
	@Override
	public Object getItem(int position) {
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(LayoutRes.anthology_layout, parent, false));
		view.setText(mContext.getString(StringRes.playCurrentIndexString, position + 1));
		boolean playing = position == mPlayIndex;
		view.setSelected(playing);
		view.setTextColor(mContext.getResources().getColor(playing ? ColorRes.source_checked_color : ColorRes.white));
		return view;
	}
}
