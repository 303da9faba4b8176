/*
 * Supplies the hot-search list from JSON stored under "HOTS_JSON" in the "WeatherAndNewsACard"
 * preferences, parsed into HotSearchItem objects and kept in memory by one lazily created
 * instance. getHotItems parses only while the in-memory list is empty. When nothing is stored or
 * the stored text fails to parse, it falls back to the bundled default JSON. parseHotItems returns
 * null rather than a partial list on any failure.
 */
package com.qihoo.haosou.broadcast2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.haosou._public.funccount.PreferenceKeys;
import com.qihoo.haosou.core.info.model.HotSearchItem;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSearchCache implements PreferenceKeys {
	
	private static HotSearchCache instance;
	private SharedPreferences prefs;
	private List<HotSearchItem> hotItems = new ArrayList<HotSearchItem>();
	private static String defaultJson ="{\"timestamp\":\"195110\",\"data\":[{\"title\":\"爸爸去哪\",\"search_word\":\"爸爸去哪\",\"n\":20560,\"recordTime\":\"2014-01-06 12:01:26\",\"stats\":\"new\"},{\"title\":\"盘点五大网络爽文\",\"search_word\":\"小说\",\"n\":8490,\"recordTime\":\"2014-01-06 18:15:00\",\"stats\":\"\"},{\"title\":\"最新黄金价格\",\"search_word\":\"黄金价格\",\"n\":6120,\"recordTime\":\"2014-01-06 18:13:12\",\"stats\":\"\"},{\"title\":\"汽车违章查询\",\"search_word\":\"查违章\",\"n\":14626,\"recordTime\":\"2014-01-06 12:03:33\",\"stats\":\"\"},{\"title\":\"手机斗地主\",\"search_word\":\"手机斗地主\",\"n\":15265,\"recordTime\":\"2014-01-06 12:02:51\",\"stats\":\"new\"},{\"title\":\"双色球开奖结果\",\"search_word\":\"双色球\",\"n\":9190,\"recordTime\":\"2014-01-06 12:00:15\",\"stats\":\"\"}]}";
	public HotSearchCache(Context context) {
		prefs = context.getSharedPreferences("WeatherAndNewsACard", Context.MODE_PRIVATE);
	}
	
	/**
	 * The first caller's Context is swapped for its application Context, and later calls ignore
	 * their argument.
	 */
	public static HotSearchCache getInstance(Context context) {
		if (instance == null)
			instance = new HotSearchCache(context.getApplicationContext());
		return instance;
	}
	
	public List<HotSearchItem> getHotItems() {
		// A stored "data" array with no entries leaves the list empty, so the next call reads and
		// parses the preferences again.
		if (hotItems.isEmpty()) {
			String json = prefs.getString("HOTS_JSON", null);
			List<HotSearchItem> newHotItems = null;
			if (!TextUtils.isEmpty(json)) {
				newHotItems = parseHotItems(json);
			}
			if(newHotItems == null){
				newHotItems = parseHotItems(defaultJson);
				// On fallback the stored value is overwritten with an empty string, so later
				// reloads go straight to the default.
				prefs.edit().putString("HOTS_JSON", "").apply();
			}
			hotItems.clear();
			hotItems.addAll(newHotItems);
		}
		// The internal list itself is returned, so every caller shares one mutable list.
		return hotItems;
	}
	
	private List<HotSearchItem> parseHotItems(String json) {
		try {
			JSONObject rootObj = new JSONObject(json);
			JSONArray dataArray = rootObj.getJSONArray("data");
			List<HotSearchItem> newHotItems = new ArrayList<HotSearchItem>();
			for (int i = 0; i < dataArray.length(); i++) {
				HotSearchItem hotItem = new HotSearchItem();
				JSONObject hotObj = dataArray.getJSONObject(i);
				hotItem.title = hotObj.getString("title");
				hotItem.recordTime = hotObj.getString("recordTime");
				hotItem.searchWord = hotObj.getString("search_word");
				// Every entry needs all five keys, and one missing key or a non-integer "n"
				// throws, making the whole parse yield null. "new" sets isNew, "hot" sets isHot,
				// and any other value sets neither.
				String stats =  hotObj.getString("stats").trim();
				if(stats.equals("new")){
					hotItem.isNew = true;
				}else if(stats.equals("hot")){
					hotItem.isHot = true;
				}
				hotItem.count= hotObj.getInt("n");
				newHotItems.add(hotItem);
			}
			return newHotItems;
		} catch (Throwable e) {
			LogUtil2.logMessage("Throwable" + e);
		}
		return null;
	}

}
