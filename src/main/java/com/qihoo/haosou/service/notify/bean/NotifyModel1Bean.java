/*
 * Holds the style settings for one notification layout: an icon URL and its background, the font,
 * size and colour of the title, snippet and time text, a template background and a large icon
 * bitmap. Every field starts with a default value. loadJsonString overwrites the icon URL, the
 * colours and the three text sizes from a JSON string. The three font fields and the bitmap change
 * only through their setters. Getters return either the parsed values or the initial defaults if
 * no parse has run.
 */
package com.qihoo.haosou.service.notify.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qihoo.haosou.msearchpublic.util.JsonUtils;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyModel1Bean {

	/**
	 * Each successful parse overwrites this field, and it becomes null when the JSON has no
	 * "Iconurl" key.
	 */
	private String iconUrl = null;
	private int iconbgcolor = -2761756;
	private int titleFont = 0;
	/**
	 * This starts at 15, but loadJsonString falls back to 13 when "titlefontsize" is missing. So a
	 * bean parsed from {} reports 13, while an unparsed bean reports 15.
	 */
	private int titleFontSize = 15;
	private int titleFontColor = -11379613;
	private int snippetFont = 0;
	private int snippetFontSize = 13;
	private int snippetFontColor = -9338999;
	private int timeFont = 0;
	private int timeFontSize = 13;
	private int timeFontColor = -9338999;
	private int templateBgColor = -1380621;

	/**
	 * This is not part of the JSON. Only setBigIcon fills it, and it stays null until then.
	 */
	private Bitmap bigIcon;

	public Bitmap getBigIcon() {
		return bigIcon;
	}

	public void setBigIcon(Bitmap bigIcon) {
		this.bigIcon = bigIcon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getIconbgcolor() {
		return iconbgcolor;
	}

	public void setIconbgcolor(int iconbgcolor) {
		this.iconbgcolor = iconbgcolor;
	}

	public int getTitleFont() {
		return titleFont;
	}

	public void setTitleFont(int titleFont) {
		this.titleFont = titleFont;
	}

	public int getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	public int getTitleFontColor() {
		return titleFontColor;
	}

	public void setTitleFontColor(int titleFontColor) {
		this.titleFontColor = titleFontColor;
	}

	public int getSnippetFont() {
		return snippetFont;
	}

	public void setSnippetFont(int snippetFont) {
		this.snippetFont = snippetFont;
	}

	public int getSnippetFontSize() {
		return snippetFontSize;
	}

	public void setSnippetFontSize(int snippetFontSize) {
		this.snippetFontSize = snippetFontSize;
	}

	public int getSnippetFontColor() {
		return snippetFontColor;
	}

	public void setSnippetFontColor(int snippetFontColor) {
		this.snippetFontColor = snippetFontColor;
	}

	public int getTimeFont() {
		return timeFont;
	}

	public void setTimeFont(int timeFont) {
		this.timeFont = timeFont;
	}

	public int getTimeFontSize() {
		return timeFontSize;
	}

	public void setTimeFontSize(int timeFontSize) {
		this.timeFontSize = timeFontSize;
	}

	public int getTimeFontColor() {
		return timeFontColor;
	}

	public void setTimeFontColor(int timeFontColor) {
		this.timeFontColor = timeFontColor;
	}

	public int getTemplateBgColor() {
		return templateBgColor;
	}

	public void setTemplateBgColor(int templateBgColor) {
		this.templateBgColor = templateBgColor;
	}

	/**
	 * Null or empty content returns at once and keeps every current value. Otherwise only the
	 * JSONObject constructor can throw, because the opt calls fall back to defaults instead of
	 * throwing. Malformed JSON therefore leaves all fields unchanged and is only logged.
	 */
	public void loadJsonString(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(content);
			// Key lookups are case-sensitive. The icon URL key is "Iconurl" with a capital I,
			// while the other keys are all lower case.
			iconUrl = obj.optString("Iconurl", null);
			iconbgcolor = JsonUtils.optColor(obj, "iconbgcolor",-2761756);
			// optInt also accepts numeric strings and doubles, truncating 14.7 to 14. A value it
			// cannot turn into a number gives the default 13.
			titleFontSize = obj.optInt("titlefontsize",13) ;
			titleFontColor = JsonUtils.optColor(obj, "titlefontcolor",-11379613);
			snippetFontSize = obj.optInt("snippetfontsize",13) ;
			snippetFontColor = JsonUtils.optColor(obj, "snippetfontcolor",-9338999);
			timeFontSize = obj.optInt("timefontsize",13);
			timeFontColor = JsonUtils.optColor(obj, "timefontcolor",-9338999);
			templateBgColor = JsonUtils.optColor(obj, "templatebgcolor",-1380621);
		} catch (JSONException e) {
			LogUtil2.logException(e);
		}
	}

	/**
	 * The log label reads Model1Bean without the Notify prefix, which matters when searching logs.
	 */
	@Override
	public String toString() {
		return "Model1Bean [iconUrl=" + iconUrl + ", iconbgcolor=" + iconbgcolor + ", titleFont=" + titleFont
				+ ", titleFontSize=" + titleFontSize + ", titleFontColor=" + titleFontColor + ", snippetFont=" + snippetFont
				+ ", snippetFontSize=" + snippetFontSize + ", snippetFontColor=" + snippetFontColor + ", timeFont=" + timeFont + ", timeFontSize="
				+ timeFontSize + ", timeFontColor=" + timeFontColor + ", templateBgColor=" + templateBgColor + ", bigIcon=" + bigIcon + "]";
	}

}
