/*
 * Video source for a single stream: the URL list holds the given URL, or is empty when it is null
 * or "". The length list and headers start empty and stay so, since updateVideoLength ignores its
 * argument. Each getter returns the live internal collection, so caller edits show in later calls.
 */
package com.qihoo.qplayer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoSource implements IVideoSource {
	private List<String> mUrlList ;
	private List<Integer> mLengthList;
	private Map<String, String> mHeaders;
	
	public LiveVideoSource(String url) {
		if(!TextUtils.isEmpty(url)) {
			mUrlList = new ArrayList<String>();
			mUrlList.add(url);
		} else {
			mUrlList = new ArrayList<String>(0);
		}
		
		mLengthList = new ArrayList<Integer>(0);
		mHeaders = new HashMap<String, String>();
	}
	
	@Override
	public List<String> getUrls() {
		return mUrlList;
	}

	@Override
	public void updateVideoLength(List<Integer> lengthList) {
		
	}

	@Override
	public List<Integer> getVideoLength() {
		return mLengthList;
	}

	@Override
	public Map<String, String> getHeader() {
		return mHeaders;
	}

}
