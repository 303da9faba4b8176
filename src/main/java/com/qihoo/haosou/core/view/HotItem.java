package com.qihoo.haosou.core.view;

/**
 * A hot search word in the suggestion list: its text, whether it is rising (flag), the word a tap
 * searches (url) and its rank among the hot words shown.
 */
public class HotItem extends BaseModel {
	public String text;
	public boolean flag;
	public String url;
	private int index;

	public HotItem(String text, boolean flag, String url) {
		this.text = text;
		this.flag = flag;
		this.url = url;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The rank is the index among the hot words, from 0.
	 */
	public int getRank() {
		return index;
	}
}
