package com.qihoo.haosou.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.funccount.PreferenceKeys;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.bean.DomainTrie;
import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.broadcast2.ShortcutManager;
import com.qihoo.haosou.json.FloatWinJson;
import com.qihoo.haosou.misc.SearchPerfTracker;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.PerfTracer;
import com.qihoo.haosou.msearchpublic.util.NetworkUtils;
import com.qihoo.haosou.view.searchview.SearchType;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SearchUrls implements PreferenceKeys {
	public static String HOME_URL = "http://m.searchportal.example";
	public static String HOME_URL_SLASH = "http://m.searchportal.example/";
	public static String HOME_URL_QUERY = "http://m.searchportal.example/?";
	public static String HOME_APP_URL = "http://m.searchportal.example/?mso_app&mso_app=1&cs_app_home=1";
	// 搜索URL打头部分
	public static String SEARCH_PATH_FORMAT = "/s?q=%s&src=%s&mso_app=1";

	public static String HOME_MSO_APP_URL = "http://m.searchportal.example/?mso_app&mso_app=1";
	// 新闻
	public static String NEWS_SEARCH_FORMAT = "http://m.news.searchportal.example/?src=%s&mso_app=1";

	public static String NEWS_QUERY_FORMAT = "http://m.news.searchportal.example/ns?q=%s&pq=&src=%s";

	// 地图
	public static String MAP_HOME_URL = "http://m.map.searchportal.example/?ie=utf-8";

	public static String MAP_NEARBY_FORMAT = "http://m.map.searchportal.example/?src=%s#nearby";

	public static String MAP_QUERY_SUFFIX_FORMAT = "&t=map&src=%s&q=%s";

	// 视频
	public static String VIDEO_HOME_FORMAT = "http://m.video.searchportal.example/?src=%s&mso_app=1&pv=1";

	public static String VIDEO_SEARCH_FORMAT = "http://m.video.searchportal.example/android/search/index.php?kw=%s&src=%s&mso_app=1&pv=1";

	public static String VIDEO_MINI_FORMAT = "http://m.video.searchportal.example/android/search/mini.php?kw=%s&om=1";


	public static String VIDEO_SEARCH_PREFIX = "http://m.video.searchportal.example/android/search/index.php?kw=";
	public static String VIDEO_MINI_PREFIX = "http://m.video.searchportal.example/android/search/mini.php?kw=";

	public static String[] VIDEO_URL_PREFIXES = {VIDEO_SEARCH_PREFIX, VIDEO_MINI_PREFIX, VIDEO_SEARCH_FORMAT };
	// 图片
	public static String IMAGE_HOME_FORMAT = "http://m.image.searchportal.example/index.html?src=%s&mso_app=1";
	public static String IMAGE_PREFIX = "http://m.image.searchportal.example/z?";
	public static String IMAGE_SEARCH_FORMAT = "http://m.image.searchportal.example/i?&q=%s";
	public static String IMAGE_SEARCH_PREFIX = "http://m.image.searchportal.example/i";
	public static String IMAGE_QUERY_SUFFIX = "?src=%s&q=%s";

	// 问答
	public static String WENDA_SEARCH_FORMAT = "http://m.wenda.searchportal.example/search/?&q=%s";
	public static String WENDA_SEARCH_PREFIX = "http://m.wenda.searchportal.example/search/";
	public static String WENDA_QUERY_SUFFIX = "?src=%s&q=%s";
	public static String WENDA_HOME_FORMAT = "http://m.wenda.searchportal.example/?src=%s&mso_app=1";

	// 游戏
	public static String GAME_HOME_FORMAT = "http://m.appmarket.example/game/?src=%s&mso_app=1";

	public static String GAME_SEARCH_FORMAT = "http://m.appmarket.example/s?q=%s&src=%s&t=SoftwareAndGame&mso_app=1";

	// 应用
	public static String SOFT_HOME_FORMAT = "http://m.appmarket.example/soft/?src=%s&mso_app=1";

	// 壁纸
	public static String WALLPAPER_URL = "http://m.appmarket.example/wallpaper";// 壁纸主页面
	public static String WALLPAPER_CATEGORY_URL = "http://m.appmarket.example/wallpaper/category";// 二级页面分类
	public static String WALLPAPER_TOPIC_PREFIX = "http://m.appmarket.example/wallpaper/topiclist/";
	public static String WALLPAPER_HOME_FORMAT = "http://m.appmarket.example/wallpaper/?src=%s&mso_app=1";

	public static String WALLPAPER_SEARCH_FORMAT = "http://m.appmarket.example/s?q=%s&src=%s&t=wallpaper&mso_app=1";
	public static String WALLPAPER_API_FORMAT = "http://api.app.m.searchhub.example/web/search/wallpaper?q=%1s&src=%2s";

	// 主题
	public static String THEME_API_FORMAT = "http://api.app.m.searchhub.example/web/search/theme?q=%s&src=%s";
	public static String APP_API_FORMAT = "http://api.app.m.searchhub.example/web/search/app?q=%s&src=%s";

	public static String MUSIC_HOME_URL = "http://m.music.searchportal.example";

	public static String RING_HOME_FORMAT = "http://m.appmarket.example/ring/?src=%s&mso_app=1";

	public static String RING_SEARCH_FORMAT = "http://m.appmarket.example/s?q=%s&t=Ringtone&src=%s&mso_app=1";

	public static String MUSIC_HOME_FORMAT = "http://m.music.searchportal.example/?src=%s&mso_app=1";

	public static String MUSIC_SEARCH_FORMAT = "http://m.music.searchportal.example/s?q=%s&src=%s&mso_app=1";

	public static String EBOOK_HOME_FORMAT = "http://m.appmarket.example/ebook?src=%s&mso_app=1";

	public static String NOVEL_SEARCH_FORMAT = "http://m.appmarket.example/s?q=%s&t=Novel&src=%s&mso_app=1";

	public static String THEME_HOME_FORMAT = "http://m.appmarket.example/theme/?mso_app=1&src=%s";

	public static String THEME_SEARCH_FORMAT = "http://m.appmarket.example/s?q=%s&t=Theme&src=%s&mso_app=1";

	// tickets
	public static String TICKET_HOME_FORMAT = "http://huochepiao.vendor.example/?src=%s";

	public static String WEB_SEARCH_FORMAT = "http://m.searchportal.example/s?q=%1s";
	public static String NEWS_Q_FORMAT = "http://m.news.searchportal.example/ns?q=%1s";
	public static String SOFT_SEARCH_FORMAT = "http://m.appmarket.example/s?t=SoftwareAndGame&v=ms&q=%s";
	public static String WALLPAPER_SEARCH_URL = "http://m.appmarket.example/s?q=%s&t=Wallpaper";
	public static String THEME_SEARCH_URL = "http://m.appmarket.example/s?q=%s&t=theme";
	public static String MUSIC_SEARCH_URL = "http://m.music.searchportal.example/s?q=%s";
	public static String MAP_SEARCH_FORMAT = "http://m.map.searchportal.example/?t=map&k=%s";

	public static String MSO_APP_PARAM = "mso_app=2";

	public static String APP_HOME_URL = "http://m.searchportal.example/app";

	public static String MONITOR_CLICK_FORMAT = "http://m.searchhub.example/mhtml/monitor/click.html?type=%s&channel=%s&version=%s&userid=%s&phone_type=%s&network_type=%s&pkg=%s";
	public static String ONEBOX_FORMAT = "http://open.onebox.searchhub.example/ui?d=mobile&osrc=sug&ua=Android&query=%s&squery=%s";
	public static String PUSH_JSON_URL = "http://m.searchhub.example/mhtml/msearch_app_push.json";

	public static String WEIBO_URL = "http://m.weibo.cn/u/0000000000";
	public static String FORUM_URL = "http://bbs.securitysuite.example/forum-2486-1.html";

	public static String APP_PAGE_URL = "http://m.searchhub.example/app";

	public static String[] SO_URL_PREFIXES = { "http://j.www.searchhub.example/" };
	public static String[] KNOWN_HOST_PREFIXES = { HOME_URL,
        "http://m.news.searchportal.example",
        "http://m.wenda.searchportal.example",
		"http://m.map.searchportal.example",
		"http://m.image.searchportal.example",
		"http://m.video.searchportal.example",
		"http://m.appmarket.example",
        "http://j.www.searchhub.example/" };

	public static String DEFAULT_CITY = "北京";

	public static String FEEDBACK_URL = "http://info.searchportal.example/feedback.html?product=Msearch&src=soapp";
	public static String HD_H5_FORMAT = "http://hd.vendor.example/h5/%s/index.html";

	public static String buildMonitorUrl(String[] paras) {
		String url = String.format(SearchUrls.MONITOR_CLICK_FORMAT, paras[0],
				AppSettings.appTag, DeviceInfo.getVersionName(),
				DeviceInfo.getUserId(QihooApplication.getInstance()),
				DeviceInfo.getPhoneType(),
				NetworkUtils.getNetworkTypeName(QihooApplication.getInstance()),
				QihooApplication.getInstance().getPackageName())
				+ "&device_software_version=" + DeviceInfo.getSoftwareVersion()
				+ "&deviceid="
				+ DeviceInfo.getDeviceId(QihooApplication.getInstance());
		if (paras[0].equals("first_install")
				&& (Integer.parseInt(paras[1]) != 0)) {
			url += "&preversion=" + paras[1];
		}
		String[] topicNames = ShortcutManager.getInstance().loadTopicNamesFromDb();
		if (topicNames != null && topicNames.length > 0) {
			// join topic names with the U+0001 separator
			String topic = "" + topicNames[0];
			for (int i = 1; i < topicNames.length; i++) {
				topic += '\u0001' + topicNames[i];
			}
			try {
				topic = URLEncoder.encode(topic, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
				topic = "";
			}
			url += "&topic=" + topic + "&ie=utf-8";
		}
		return url;
	}

	private static String APP_INFO_API_FORMAT = "http://api.app.m.searchhub.example/api/search/appinfo?src=%s&q=%s";

	public static String NET_CONFIG_TEST_URL = "http://api.app.m.searchhub.example/mhtml/test_hs_mso_net_config.js";

	public static String buildAppInfoUrl(String keyword, String src) {
		return String.format(APP_INFO_API_FORMAT, src, keyword);
	}

	public static String[] buildUninstallUrls(Context context) {
		float totalMemory = getTotalMemoryGb();
		long installTime = AppSettings.getInstallTime();
		if (installTime == 0) {
			installTime = System.currentTimeMillis() / 1000;
			AppSettings.setInstallTime(installTime);
		}
		String params = "userid=%s&version_name=%s&code_version=%d&configuration=%d&channel=%s&phone_type=%s&network_type=%s&ram=%s&screen=%s&ut=%s";
		String uninstallParams = String.format(
				params,
				DeviceInfo.getUserId(QihooApplication.getInstance()),
				DeviceInfo.getVersionName(),
				DeviceInfo.getVersionCode(),
				UrlCount.getConfigId(context),
				AppSettings.appTag,
				DeviceInfo.getPhoneType(),
				NetworkUtils.getNetworkTypeName(context),
				totalMemory,
				getScreenSize(context),
				installTime
		);
		String h5UninstallUrl = "http://info.searchhub.example/?product=Msearchuninstall&src=soapp&" + uninstallParams;
		String nativeUninstallUrl = "http://s.vendor.example/mso_app/uni.htm?" + uninstallParams;
		return new String[] { h5UninstallUrl, nativeUninstallUrl };
	}

	/**
	 * 返回单位为GB，保留1位小数
	 */
	public static synchronized float getTotalMemoryGb() {
		float memory = -1;
		RandomAccessFile reader = null;
		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			String load = reader.readLine();
			String[] strs = load.split(" kB");
			if (strs.length == 0) {
				return memory;
			}
			String totalStr = strs[0];
			String[] strs2 = totalStr.split(" ");
			if (strs2.length == 0) {
				return memory;
			}
			totalStr = strs2[strs2.length - 1];
			memory = Integer.parseInt(totalStr);
			BigDecimal decimal = new BigDecimal(memory / (1024F * 1024F));
			BigDecimal newDecimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
			return newDecimal.floatValue();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return memory;
	}

	public static String getScreenSize(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		return width + "*" + height;
	}

	public static String buildSearchUrl(String keyword, SearchType type,
			String src) {
		if (TextUtils.isEmpty(keyword)) {
			keyword = "";
		}
		if (TextUtils.isEmpty(src)) {
			src = "mso_czapp";
		}
		String url = null;
		String userInfo = UrlCount.getUserInfoParam(QihooApplication
				.getInstance());
		try {
			String encodedKeyword = URLEncoder.encode(keyword, "utf-8");
			switch (type) {
			case News:
				url = TextUtils.isEmpty(keyword) ? String.format(
						NEWS_SEARCH_FORMAT, src) : String.format(
						NEWS_QUERY_FORMAT, encodedKeyword, src)
						+ userInfo;
				break;
			case Wallpaper:
				url = TextUtils.isEmpty(keyword) ? String.format(
						WALLPAPER_HOME_FORMAT, src) : String.format(
						WALLPAPER_API_FORMAT, encodedKeyword, src)
						+ userInfo;
				break;
			case App:
				url = TextUtils.isEmpty(keyword) ? String
						.format(SOFT_HOME_FORMAT, src) : String.format(
						APP_API_FORMAT, encodedKeyword, src) + userInfo;
				break;
			case Theme:
				url = TextUtils.isEmpty(keyword) ? String
						.format(THEME_HOME_FORMAT, src) : String.format(
						THEME_API_FORMAT, encodedKeyword, src)
						+ userInfo;
				break;
			case Music:
				url = TextUtils.isEmpty(keyword) ? String.format(
						MUSIC_HOME_FORMAT, src) : String.format(
						MUSIC_SEARCH_FORMAT, encodedKeyword, src)
						+ userInfo;
				break;
			case Game:
				url = TextUtils.isEmpty(keyword) ? String.format(
						GAME_HOME_FORMAT, src) : String.format(APP_API_FORMAT,
						encodedKeyword, src)
						+ userInfo;
				break;
			case Movie:
				if (TextUtils.isEmpty(keyword)) {
					url = String.format(VIDEO_HOME_FORMAT, src);
				} else {
					url = String.format(VIDEO_SEARCH_FORMAT, encodedKeyword, src);
					url += userInfo;
				}
				break;
			case Map:
				if (TextUtils.isEmpty(keyword)) {
					url = String.format(MAP_NEARBY_FORMAT, src);
				} else {
					url = String.format(MAP_HOME_URL + MAP_QUERY_SUFFIX_FORMAT,
							src, encodedKeyword);
					url += userInfo;
					url += encryptLocationParam();
				}
				break;
			case Image:
				if (TextUtils.isEmpty(keyword)) {
					url = String.format(IMAGE_HOME_FORMAT, src);
				} else {
					url = String.format(IMAGE_SEARCH_PREFIX
							+ IMAGE_QUERY_SUFFIX, src, encodedKeyword);
					url += userInfo;
				}
				break;
			case Ask:
				if (TextUtils.isEmpty(keyword)) {
					url = String.format(WENDA_HOME_FORMAT, src);
				} else {
					url = String.format(WENDA_SEARCH_PREFIX
							+ WENDA_QUERY_SUFFIX, src, encodedKeyword);
					url += userInfo;
				}
				break;
			case Tickets:
				if (TextUtils.isEmpty(keyword)) {
					url = String.format(TICKET_HOME_FORMAT, src);
				} else {
					url = null;
				}
				break;
			}
			if (url == null) {
				if (TextUtils.isEmpty(keyword)) {
					url = String.format(HOME_MSO_APP_URL, src);
				} else {
					if (AppConstants.LOCATION_INFO != null) {
						url = String.format(HOME_URL + SEARCH_PATH_FORMAT,
								URLEncoder.encode(keyword, "utf-8"), src)
								+ SearchPerfTracker.getInstance()
										.consumePendingParams() + userInfo
								+ encryptLocationParam();
					} else {
						url = String.format(HOME_URL + SEARCH_PATH_FORMAT,
								URLEncoder.encode(keyword, "utf-8"), src)
								+ SearchPerfTracker.getInstance()
										.consumePendingParams() + userInfo
								+ encryptLocationParam();
					}
				}
			}
		} catch (Exception e) {
			LogUtil2.logError(e);
			url = "http://m.searchhub.example/s?q=" + keyword + "&src=" + src
					+ SearchPerfTracker.getInstance().consumePendingParams()
					+ userInfo;
		}
		return url;
	}

	public static boolean isSoUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			for (int i = 0; i < SO_URL_PREFIXES.length; i++) {
				if (url.startsWith(SO_URL_PREFIXES[i])) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isHomeUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.equalsIgnoreCase(HOME_URL)
					|| url.equalsIgnoreCase(HOME_URL_SLASH)
					|| url.equalsIgnoreCase(HOME_URL_QUERY)
					|| url.equals(HOME_APP_URL)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isQihooTestUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		} else
			return url.startsWith("qihoo_test://");
	}

	public static String encryptLocationParam() {
		String paramstr = String.format(
				"n=%s",
				NetworkUtils.getNetworkTypeName(QihooApplication.getInstance()));
		AMapLocation location = AppConstants.LOCATION_INFO;
		if (location != null) {
			paramstr += String.format("&x=%f&y=%f", location.getLongitude(),
					location.getLatitude());
		}
		byte[] plainText = null;
		try {
			plainText = paramstr.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(
					"AES_KEY_16_BYTES".getBytes(), "AES");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(
					"AES_IV_16_BYTES_".getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
			byte[] cipherText = cipher.doFinal(plainText, 0, plainText.length);
			StringBuffer sb = new StringBuffer();
			sb.append("&poi_len=");
			sb.append(plainText.length);
			sb.append("&poi=");
			String resultStr = Base64.encodeToString(cipherText,
					Base64.URL_SAFE);
			if (resultStr != null) {
				sb.append(resultStr.trim());
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtil2.logError(e);
		}
		return "";
	}

	public static Map<String, String> encryptLocation(AMapLocation location) {
		String paramstr = String.format(
				"n=%s",
				NetworkUtils.getNetworkTypeName(QihooApplication.getInstance()));
		if (location != null) {
			paramstr += String.format("&x=%f&y=%f", location.getLongitude(),
					location.getLatitude());
		}
		byte[] plainText = null;
		try {
			plainText = paramstr.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(
					"AES_KEY_16_BYTES".getBytes(), "AES");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(
					"AES_IV_16_BYTES_".getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
			byte[] cipherText = cipher.doFinal(plainText, 0, plainText.length);
			String resultStr = Base64.encodeToString(cipherText,
					Base64.URL_SAFE);
			if (resultStr != null) {
				resultStr = resultStr.trim();
				Map<String, String> params = new HashMap<String, String>();
				params.put("poi_len", "" + plainText.length);
				params.put("poi", resultStr);
				return params;
			}
		} catch (Exception e) {
			LogUtil2.logError(e);
		}
		return null;
	}

	public static Map<String, String> encryptWParam(String paramstr) {
		byte[] plainText = null;
		try {
			plainText = paramstr.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(
					"AES_KEY_16_BYTES".getBytes(), "AES");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(
					"AES_IV_16_BYTES_".getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
			byte[] cipherText = cipher.doFinal(plainText, 0, plainText.length);
			String resultStr = Base64.encodeToString(cipherText,
					Base64.URL_SAFE);
			if (resultStr != null) {
				resultStr = resultStr.trim();
				Map<String, String> params = new HashMap<String, String>();
				params.put("w_len", "" + plainText.length);
				params.put("w", resultStr);
				return params;
			}
		} catch (Exception e) {
			LogUtil2.logError(e);
		}
		return null;
	}

	public static boolean isAboutBlank(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		} else
			return url.equalsIgnoreCase("about:blank");
	}

	public static String[] IMAGE_BLOCK_WHITE_LIST = {
			"^http://m.image.searchhub.example\\S+",
			"^http://((m.map|map|ditu|maps|restapi.map).searchportal.example|map\\d+.(imgcdn.example|ishowchina.com))\\S+",
			"(^http://(51h5.com|g.wanh5)\\S+)",
			"(^http://www.vmovier.com\\S+)",
			"(^http://m.comics.example\\S+)",
			"(^http://hd.vendor.example/h5\\S+)",
            "^http://info.searchportal.example/feedback.html\\S+", };
	public static String URL_REGEX = "\\S+\\.(com|cn|edu|org|net|gov)(/\\S*)?";
	public static Pattern URL_PATTERN = Pattern.compile(URL_REGEX);

	public static boolean isInImageWhiteList(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		MsoConfig config = QihooApplication.getInstance().getConfig();
		if (config != null) {
			String[] whiteList = config.getImage_block_white_list();
			if (whiteList == null) {
				whiteList = IMAGE_BLOCK_WHITE_LIST;
			}
			for (String regex : whiteList) {
				if (url.matches(regex)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 对URL进行处理（补齐http://头部)，如果不合法就返回null
	 */
	public static String normalizeUrl(String s) {
		PerfTracer perfTracer = PerfTracer.getInstance();
		s = s.trim();
		if (!s.startsWith("https://") && !s.startsWith("http://")) {
			s = "http://" + s;
		}
		if (s.contains(" ")) {
			return null;
		}
		try {
			URL url = new URL(s);
			String host = url.getHost();
			if (TextUtils.isEmpty(host)) {
				return null;

			}
			int hostLen = host.length();
			for (int i = 0; i < hostLen; i++) {
				char c = host.charAt(i);
				if (i == (hostLen - 1)) {
					// The last char must be letter
					if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
						continue;
					}
					return null;
				}
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
						|| (c >= '0' && c <= '9') || (c == '-') || (c == '_')
						|| (c == '.')) {
					continue;
				}
				return null;

			}
			// Check host part is a valid domain
			String[] parts = host.split("\\.");
			if (parts.length < 2) {
				return null;
			}
			// sub domains are not empty
			for (String part : parts) {
				if (TextUtils.isEmpty(part)) {
					return null;
				}
			}
			String domain = parts[parts.length - 1];
			QihooApplication app = QihooApplication.getInstance();
			DomainTrie trie = app.getDomainTrie();
			perfTracer.begin();
			if (trie.search(domain)) {
				perfTracer.end();
				return s;
			}
			return null;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static FloatWinJson.FloatWinGuide findMatchingGuide(FloatWinJson json) {
		if (json == null) {
			return null;
		}
		FloatWinJson.FloatWinGuide[] guides = json.getOpen_floatwin_guides();
		if (guides == null || guides.length == 0) {
			return null;
		}
		for (FloatWinJson.FloatWinGuide guide : guides) {
			if (TextUtils.isEmpty(guide.getCmd())) {
				continue;
			}
			String cmdPrefix = DeviceInfo.resolveCmd(guide.getCmd());
			if (TextUtils.isEmpty(cmdPrefix)) {
				continue;
			}
			if (TextUtils.isEmpty(guide.getMatchPattern())) {
				continue;
			}
			if (cmdPrefix.matches(guide.getMatchPattern())) {
				return guide;
			}
		}
		return null;
	}

	// 卡片数据
	public static String CARD_DATA_URL = "http://api.app.m.searchhub.example/api/search/getCardData?card_ids=";
	public static String CARD_URL = "http://api.app.m.searchhub.example/web/search/card?id=";
	public static String CARD_DETAIL_FORMAT = "http://api.app.m.searchhub.example/web/search/cardDetail?id=%s&status=%s";
	public static String CARD_INFO_URL = "http://api.app.m.searchhub.example/api/search/getCardInfo?cardid=";
}
