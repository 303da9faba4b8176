package com.qihoo.video.model;

import java.io.Serializable;

/**
 * What the player screen shows about the video: its sources, title, where it comes from and, for
 * a series (catlog 2 or 4), the index of the episode playing.
 */
public class PlayerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final VideoWebSite videoWebSite;
	private final boolean isLocalFile;
	private final String playSource;
	private final int playCount;
	private final int catlog;
	private final String videoTitle;

	public PlayerInfo(VideoWebSite videoWebSite, boolean isLocalFile, String playSource, int playCount, int catlog,
			String videoTitle) {
		this.videoWebSite = videoWebSite;
		this.isLocalFile = isLocalFile;
		this.playSource = playSource;
		this.playCount = playCount;
		this.catlog = catlog;
		this.videoTitle = videoTitle;
	}

	public VideoWebSite getVideoWebSite() {
		return videoWebSite;
	}

	public boolean getIsLocalFile() {
		return isLocalFile;
	}

	public String getPlaySource() {
		return playSource;
	}

	public int getPlayCount() {
		return playCount;
	}

	public int getCatlog() {
		return catlog;
	}

	public String getVideoTitle() {
		return videoTitle;
	}
}
