package com.qihoo.video;

import com.qihoo.video.model.WebsiteInfo;

/** What the player controls ask of the player screen. */
public interface IPlayerViewListener {
	/** Play episode index (0-based). */
	void playVideo(int index);

	void changeQualityVideo(WebsiteInfo from, WebsiteInfo to);

	void finishPlayer();
}
