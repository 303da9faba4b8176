/*
 * Opens a clicked history entry in BrowserActivity. It looks up the entry by the group and child
 * positions stored at bind time and returns quietly if the list is null, a position is out of
 * range or the entry is null. It then takes an optional src parameter from the URL and starts the
 * activity with the URL, src when present, and a marker that the intent came from the app itself.
 */
package com.qihoo.haosou.fragment;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.bean.HistorySearchBean;
import com.qihoo.haosou.misc.IntentBuilder;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

class HistoryItemClickListener implements View.OnClickListener{

	final HistoryExpandableAdapter adapter;
	final int groupPosition;
	final int childPosition;
	
	HistoryItemClickListener(HistoryExpandableAdapter adapter, int groupPosition, int childPosition){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	
	@Override
	public void onClick(View v) {
		List<HistorySearchBean> list = adapter.fragment.getHistoryList(groupPosition);
		if (list == null || childPosition < 0 || childPosition >= list.size()){
			return;
		}
		HistorySearchBean historyBean = list.get(childPosition);
		if (historyBean == null){
			return;
		}
		String histroyUrl = historyBean.url;
		String src= "";
		if (!TextUtils.isEmpty(histroyUrl)) {
			try {
				// The URL is percent-decoded before its parameters are parsed. A malformed escape
				// makes URLDecoder throw IllegalArgumentException, which is logged below and
				// leaves src empty.
				String histroyUrlDecode = URLDecoder.decode(histroyUrl, "utf-8");
				Map<String, String> params = UrlParamUtil.parseUrlParams(histroyUrlDecode);
				// When the parsed parameters hold no src key, src stays empty and no src extra is
				// added.
				src = params.containsKey("src") ? params.get("src") : "";
			} catch (UnsupportedEncodingException e) {
				LogUtil2.logException(e);
			} catch (IllegalArgumentException e) {
				LogUtil2.logException(e);
			}
		}
		IntentBuilder builder = new IntentBuilder(adapter.fragment.getActivity());
		// The url extra is always passed, even when empty; only src depends on a value being
		// present.
		builder.putExtra("url", histroyUrl);
		if (!TextUtils.isEmpty(src)) {
			builder.putExtra("src", src);
		}
		builder.putExtra("intent_from_where", "intent_from_self");
		builder.setTargetClass(BrowserActivity.class).start();
	}

}
