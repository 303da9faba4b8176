/*
 * Parses a JSON video description into a title, a total duration in milliseconds, request headers,
 * an m3u8 flag and a list of per-part paths with their durations. Unknown keys are skipped. A
 * missing key keeps its default: null title, 0 duration, null items, empty header map, false flag.
 */
package com.qihoo.qplayer;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
class VideoItem {
	private String title;
	/**视频时长（毫秒）*/
	private int duration;
	private List<VideoPathItem> items;
	/**
	 * Created up front so getHeader never returns null. create fills it directly, and the getter
	 * returns the live map.
	 */
	private Map<String, String> header = new HashMap<String, String>();
	
	private boolean isM3U8 = false;
	
	public Map<String, String> getHeader() {
		return header;
	}
	
    /**
     * A JSONException is rethrown as a plain Exception with only a fixed message. Other runtime
     * exceptions pass through unchanged.
     */
    public static VideoItem create(String json) throws Exception{
    	VideoItem result = new VideoItem();
		try {
			JSONObject jobj = new JSONObject(json);
			if(jobj != null) {
				Iterator<String> it = jobj.keys();
				while (it.hasNext()) {
					String key = it.next();
					if("title".equals(key)) {
						result.setTitle(jobj.getString(key));
					} else if("duration".equals(key)) {
						// Seconds become milliseconds with the fraction truncated: 12.5 gives
						// 12500, and 1.0005 gives 1000.
						result.setDuration((int)(jobj.getDouble(key) * 1000));
					} else if("header".equals(key)) {
						JSONObject headerObj = jobj.getJSONObject(key);
						Iterator<String> headerIt = headerObj.keys();
						while(headerIt.hasNext()) {
							String headerKey = headerIt.next();
							// optString stores any non-string value in its text form, for example
							// the number 5 becomes "5".
							result.header.put(headerKey, headerObj.optString(headerKey));
						}
					} else if("videos".equals(key)) {
						List<VideoPathItem> list = new ArrayList<VideoPathItem>();
						JSONArray itemArray = jobj.getJSONArray(key);
						int size = itemArray.length();
						for (int i = 0; i < size; i++) {
							VideoPathItem item = new VideoPathItem();
							JSONObject videoItem = itemArray.getJSONObject(i);
							Iterator<String> videoIt = videoItem.keys();
							while(videoIt.hasNext()) {
								String videoKey = videoIt.next();
								// Only duration and url are read from each entry. An entry without
								// url still goes into the list, with its path unset.
								if("duration".equals(videoKey)) {
									item.setItemDuration((int)(videoItem.getDouble(videoKey) * 1000));
								} else if("url".equals(videoKey)) {
									item.setItemPath(videoItem.getString(videoKey));
								}
							}
							list.add(item);
						}	
						result.setItems(list);
					} else if("isM3U8".equals(key)) {
						// Values that are neither a boolean nor the text true or false read as
						// false.
						result.isM3U8 = jobj.optBoolean(key);
					}
				}
			}
		} catch (JSONException e) {
			throw new Exception("Json解析时出现异常");
		}
    	return result;
    }

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VideoPathItem> getItems() {
		return items;
	}

	public void setItems(List<VideoPathItem> items) {
		this.items = items;
	}

	public boolean isM3U8() {
		return isM3U8;
	}
	
	
}
