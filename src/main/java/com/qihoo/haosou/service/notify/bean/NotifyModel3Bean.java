/*
 * Holds styling for a notification layout with title, snippet and time text and a small icon. It
 * stores the font, size and colour of each text, a template background, an icon URL, a small icon
 * bitmap and a nullable picture height. loadJsonString updates the sizes, colours and icon URL.
 * The fonts, smallIcon and picHeight change only through setters. The size fallbacks are 25, not
 * the 15 and 13 the fields start with, so a parsed bean without size keys reports larger sizes
 * than an unparsed one.
 */
package com.qihoo.haosou.service.notify.bean;

import android.graphics.Bitmap;

import com.qihoo.haosou.msearchpublic.util.JsonUtils;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyModel3Bean {

	private int titleFont = 0;
	private int titleFontSize = 15;
	private int titleFontColor = -11379613;
	private int snippetFont = 0;
	private int snippetFontSize = 13;
	private int snippetFontColor = -9338999;
	private int timeFont = 0;
	private int timeFontSize = 13;
	private int timeFontColor = -9338999;
	private int templateBgColor = -1380621;
	private String iconUrl = null;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public Bitmap getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(Bitmap smallIcon) {
		this.smallIcon = smallIcon;
	}

	/**
	 * Declared after its accessors; no parse ever sets it.
	 */
	private Bitmap smallIcon;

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

	public Double getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(Double picHeight) {
		this.picHeight = picHeight;
	}

	/**
	 * This is a boxed Double, so it stays null until setPicHeight is called. Unboxing it into a
	 * double before then throws a NullPointerException.
	 */
	private Double picHeight;

	/**
	 * Only null content is skipped here. An empty string reaches the JSONObject constructor, which
	 * throws a JSONException. The exception is logged and every field stays unchanged.
	 */
	public void loadJsonString(String content) {
		if (content != null) {
			try {
				JSONObject obj = new JSONObject(content);
				// A missing or non-numeric "titlefontsize" gives 25. For example,
				// {"titlefontsize":"18"} gives 18, because optInt converts numeric strings.
				titleFontSize = obj.optInt("titlefontsize",25) ;
				titleFontColor = JsonUtils.optColor(obj, "titlefontcolor",-11379613);
				snippetFontSize = obj.optInt("snippetfontsize",25) ;
				snippetFontColor = JsonUtils.optColor(obj, "snippetfontcolor",-9338999);
				timeFontSize = obj.optInt("timefontsize",25);
				timeFontColor = JsonUtils.optColor(obj, "timefontcolor",-9338999);
				templateBgColor = JsonUtils.optColor(obj, "templatebgcolor",-1380621);
				// Read last, under the case-sensitive key "Iconurl". A missing key sets it back to
				// null.
				iconUrl = obj.optString("Iconurl", null);
			} catch (JSONException e) {
				LogUtil2.logException(e);
			}
		}
	}
}
