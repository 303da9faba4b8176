package com.qihoo.qplayer;

import java.util.List;
import java.util.Map;

/**
 * The fragments of one video: their URLs, their lengths in ms (empty while unknown) and the HTTP
 * headers to fetch them with.
 */
public interface IVideoSource {
	List<String> getUrls();

	void updateVideoLength(List<Integer> lengthList);

	List<Integer> getVideoLength();

	Map<String, String> getHeader();
}
