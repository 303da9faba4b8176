package com.qihoo.qplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A local file played as one fragment. Its length comes from the player and is kept here.
 */
public class LocalVideoSource implements IVideoSource {
	private List<String> mUrlList = new ArrayList<String>(1);
	private List<Integer> mLengthList = new ArrayList<Integer>(0);
	private Map<String, String> mHeaders = new HashMap<String, String>();

	public LocalVideoSource(String path) {
		mUrlList.add(path);
	}

	@Override
	public List<String> getUrls() {
		return mUrlList;
	}

	@Override
	public void updateVideoLength(List<Integer> lengthList) {
		mLengthList = new ArrayList<Integer>(lengthList);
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
