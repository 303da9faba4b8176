package com.qihoo.qplayer;

/**
 * One fragment of a resolved video: its URL and its length in ms.
 */
class VideoPathItem {
	private String itemPath;
	private int itemDuration;

	public String getItemPath() {
		return itemPath;
	}

	public void setItemPath(String itemPath) {
		this.itemPath = itemPath;
	}

	public int getItemDuration() {
		return itemDuration;
	}

	public void setItemDuration(int itemDuration) {
		this.itemDuration = itemDuration;
	}
}
