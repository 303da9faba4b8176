/*
 * Reads floating-window and channel settings from JSON config files, preferring a copy in the
 * app's data files and falling back to the bundled asset. load parses the float-window config once
 * and keeps the matched guide's url and name in static fields. getUrl triggers that load.
 * loadChannelHeader parses again on every call and keeps nothing. readAssetProperty reads a
 * separate key=value asset on its own.
 */
package com.qihoo.haosou.misc;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.bean.ChannelHeader;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.json.FloatWinJson;
import com.qihoo.haosou.msearchpublic.util.ConfigFileReader;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FloatWinConfig {

	private static String url = null;
	private static String name = null;

	/**
	 * Returns the value from the last line whose text before the first '=' equals the key. It
	 * returns an empty string when the context, asset or key is missing or reading fails. Only the
	 * second field is kept, so a line "a=b=c" yields "b".
	 */
	public static String readAssetProperty(Context mContext, String propertyKey,
			String assetName) {
		String value = "";
		AssetManager assetManager = null;
		if (mContext == null || mContext.getResources() == null) {
			return value;
		}
		assetManager = mContext.getResources().getAssets();
		if (assetManager == null) {
			return value;
		}
		BufferedReader reader = null;
		try {
			InputStream is = assetManager.open(assetName);
			InputStreamReader streamReader = new InputStreamReader(is);
			reader = new BufferedReader(streamReader);
			String readLine = "";
			while ((readLine = reader.readLine()) != null) {
				String[] splits = readLine.split("=");
				if (splits != null && splits.length >= 2) {
					if (propertyKey.equals(splits[0])) {
						value = splits[1];
					}
				}
			}
		} catch (Exception e) {
			value = "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return value;
	}

	public static void load() {
		// url doubles as the loaded flag and becomes empty before parsing. A failed or unmatched
		// parse is therefore not retried, and getUrl keeps returning an empty string.
		if (url == null) {
			url = "";
			name = "";
			ConfigFileReader configFileReader = new ConfigFileReader(
					QihooApplication.getInstance());
			String configJson = configFileReader
					.readDataFile("obsatec_floatwin.js");
			if (TextUtils.isEmpty(configJson)) {
				configJson = configFileReader
						.readAssetFile("conf/obsatec_floatwin.js");
			}
			if (!TextUtils.isEmpty(configJson)) {
				Gson gson = new Gson();
				FloatWinJson configInfo = null;
				try {
					// The TypeToken subclass supplies FloatWinJson's type. Any exception,
					// including bad JSON, is logged and leaves url and name empty.
					configInfo = gson.fromJson(configJson,
							new FloatWinTypeToken().getType());
					if (configInfo != null) {
						FloatWinJson.FloatWinGuide guide = SearchUrls.findMatchingGuide(configInfo);
						if (guide != null) {
							url = guide.getUrl();
							name = guide.getName();
						}
					}
				} catch (Exception e) {
					LogUtil2.log(e);
				}
			}
		}
	}

    public static ChannelHeader loadChannelHeader() {
        ConfigFileReader configFileReader = new ConfigFileReader(
                QihooApplication.getInstance());
        String configJson = configFileReader
                .readDataFile("obsatec_channel_config.js");
        if (TextUtils.isEmpty(configJson)) {
            configJson = configFileReader
                    .readAssetFile("conf/obsatec_channel_config.js");
        }
        if (!TextUtils.isEmpty(configJson)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(configJson, ChannelHeader.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

	public static String getUrl() {
		load();
		return url;
	}

}
