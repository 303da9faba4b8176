/*
 * Helpers for video playback. They match URLs against site patterns from the config, resolve one
 * redirect hop, parse query strings and report playback results. A shared map from URL to expiry
 * time remembers recent failures: markFailed, reportVideoFail and VideoReportTask write to it,
 * isRecentlyFailed reads and prunes it, and every access locks the map. Report requests go through
 * the app's Volley queue, and the listeners sit in static fields so VideoReportTask can reuse
 * them.
 */
package com.qihoo.haosou.video;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.broadcast2.NetworkTypeProvider;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class VideoHelper {
	/**
	 * Values are absolute expiry times in epoch milliseconds, not durations. An entry is removed
	 * only when a lookup finds it expired or clearFailed is called.
	 */
	private static Map<String, Long> videoFailCache = new HashMap<String, Long>();
	static Response.Listener<String> reportListener = new ReportResponseListener();
	static Response.ErrorListener reportErrorListener = new ReportErrorListener();

	public static MsoConfig.VideoWebsite matchVideoWebsite(String url) {
		// The config can be null, and then no site matches.
		MsoConfig config = QihooApplication.getInstance().getConfig();
		if (config != null) {
			MsoConfig.VideoWebsite[] websites = config.getVideo_websites();
			if (websites != null && websites.length > 0) {
				for (MsoConfig.VideoWebsite website : websites) {
					String pattern = website.getPattern();
					if (!TextUtils.isEmpty(pattern)) {
						// matches() requires the whole URL to fit the pattern, the first match in
						// config order wins, and each pattern is compiled again on every call.
						if (Pattern.compile(pattern).matcher(url).matches()) {
							return website;
						}
					}
				}

				return null;
			}
		}

		return null;
	}

	public static void sendHeadRequest(String url) {
		// With null listeners, neither the HEAD response nor any error is observed.
		StringRequest r = new StringRequest(Request.Method.HEAD, url, null, null);
		HttpManager.getInstance().addToRequestQueue(r);
	}

	/**
	 * 视频地址最近是否播放失败
	 * @param url 视频地址
	 * @return 最近是否播放失败
	 */
	public static boolean isRecentlyFailed(String url) {
		synchronized (videoFailCache) {
			if (videoFailCache.containsKey(url)) {
				// Example: a mark at t=1000 with timeout 3600000 gives expiry 3601000, so a check
				// at 2000 returns true. A check at 3601000 or later removes the entry and returns
				// false.
				if (videoFailCache.get(url) > System.currentTimeMillis()) {
					return true;
				} else {
					videoFailCache.remove(url);
				}
			}

			return false;
		}
	}

	/**
	 * 记录播放失败的视频地址
	 * @param url 视频地址
	 * @param timeout 保持时间
	 */
	public static void markFailed(String url, int timeout) {
		synchronized (videoFailCache) {
			// Marking the same URL again replaces the earlier expiry instead of extending it.
			videoFailCache.put(url, System.currentTimeMillis() + timeout);
		}
	}

	public static void clearFailed(String url) {
		synchronized (videoFailCache) {
			videoFailCache.remove(url);
		}
	}

	/**
	 * 视频播放失败上报
	 * @param url 视频地址
	 */
	public static void reportVideoFail(String url) {
		if (!TextUtils.isEmpty(url)) {
			// The failure is remembered for one hour (3600 * 1000 ms) before the report is queued.
			markFailed(url, 3600 * 1000);
			// The base string already holds a query, so every field is appended with &. Only the
			// video URL is percent-encoded; the other values are inserted as they are.
			String reportUrl = String.format("%1$s&userid=%2$s&version=%3$s&channel=%4$s&phone_type=%5$s&network_type=%6$s&log=%7$s",
					"http://m.search.example/videofail?srcg=msearch_czapp",
					DeviceInfo.getUserId(QihooApplication.getInstance()),
					DeviceInfo.getVersionName(),
					AppSettings.appTag,
					DeviceInfo.getPhoneType(),
					NetworkTypeProvider.getInstance().getNetworkType(),
					URLEncoder.encode(url));

			StringRequest r = new StringRequest(reportUrl, reportListener, reportErrorListener);
			HttpManager.getInstance().addToRequestQueue(r);
		}
	}

	public static void reportVideoResult(
			final String playUrl,
			final boolean playSuccess,
			final boolean playTimeout,
			final String query,
			final PlayLocation source) {
		// The work runs on a new thread, so building the report and updating the failure cache
		// happen off the caller's thread.
		new VideoReportTask(query, playUrl, playSuccess, playTimeout, source).start();
	}

	/**
	 * 解析 URL 参数，返回 key value Map
	 * @param url 带参数的 URL
	 * @return 返回生成的 key value Map
	 */
	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			// A malformed URL throws, the exception is caught and printed, and an empty map is
			// returned.
			URL mUrl = new URL(url);
			String query = mUrl.getQuery();
			if (null != query) {
				String[] items = query.split("&");
				if (items.length > 1) {
					for (String item : items) {
						if (item.contains("=")) {
							// Example: the item a=b=c splits into three parts and stores b under
							// a, while a= splits into one part and is skipped. Values are not
							// decoded, and a repeated key keeps its last value.
							String[] kv = item.split("=");
							if (kv.length > 1) {
								params.put(kv[0], kv[1]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	public static void resolveRedirect(VideoInfo videoInfo) {
		String videoUrl = videoInfo.getOriVideoUrl();
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Redirect following is turned off so that the 302 response itself, with its Location
		// header, can be read.
		httpClient.getParams().setParameter("http.protocol.handle-redirects", false);
		HttpHead head = new HttpHead(videoUrl);
		head.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.64 Safari/537.11");
		try {
			HttpResponse response = httpClient.execute(head);
			int statusCode = response.getStatusLine().getStatusCode();
			Header[] headers = response.getAllHeaders();
			// Only status 302 counts as a redirect, and only one hop is followed; any other code
			// keeps the original URL.
			if (null != headers && statusCode == HttpStatus.SC_MOVED_TEMPORARILY) { // if 302: moved temporarily
				for (Header h : headers) {
					if (h.getName().equals("Location")) {
						if (h.getValue() != null) {
							videoUrl = h.getValue();
							break;
						}
					}
				}
			}
		} catch (Exception ex) {
			LogUtil2.logException(ex);
		} finally {
			// The client's connections are released whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		// This line is reached even after a failed request, and in that case the original URL is
		// stored.
		videoInfo.setVideoUrl(videoUrl);
	}

	/**
	 * 检查是否视频是忽略处理的
	 * @param url url
	 * @return true 忽略
	 */
	public static boolean isIgnoredUrl(String url) {
		MsoConfig config = QihooApplication.getInstance().getConfig();
		if (!TextUtils.isEmpty(url) && config != null) {
			String[] websites = config.getIgnore_hit_website_list();
			if (websites != null && websites.length > 0) {
				for (String website : websites) {
					if (!TextUtils.isEmpty(website)) {
						// As in matchVideoWebsite, each pattern must match the whole URL; a null
						// or empty URL is never ignored.
						if (Pattern.compile(website).matcher(url).matches()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
