/*
 * Holds styling for a notification layout made of an icon, a snippet line and a subscript line. It
 * stores the icon URL and its background, the font, size and colour of both texts, a template
 * background and a large icon bitmap. loadJsonString replaces the icon URL, the colours and both
 * text sizes from JSON, using the same fallbacks as the field initialisers. Parsing {} therefore
 * gives the same parsed values as a fresh instance. The font fields and the bitmap change only
 * through setters.
 */
package com.qihoo.haosou.service.notify.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qihoo.haosou.msearchpublic.util.JsonUtils;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyModel2Bean {

	private String iconUrl = null;
	private int iconbgcolor = -2761756;
	private int snippetFont = 0;
	private int snippetFontSize = 13;
	private int snippetFontColor = -9338999;
	private int subscriptFont = 0;
	private int subscriptFontSize = 13;
	private int subscriptFontColor = -9338999;
	private int templateBgColor = -1380621;
	/**
	 * Only setBigIcon fills this field; loadJsonString never touches it.
	 */
	private Bitmap bigIcon ;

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

	public int getSubscriptFont() {
		return subscriptFont;
	}

	public void setSubscriptFont(int subscriptFont) {
		this.subscriptFont = subscriptFont;
	}

	public int getSubscriptFontSize() {
		return subscriptFontSize;
	}

	public void setSubscriptFontSize(int subscriptFontSize) {
		this.subscriptFontSize = subscriptFontSize;
	}

	public int getSubscriptFontColor() {
		return subscriptFontColor;
	}

	public void setSubscriptFontColor(int subscriptFontColor) {
		this.subscriptFontColor = subscriptFontColor;
	}

	public int getTemplateBgColor() {
		return templateBgColor;
	}

	public void setTemplateBgColor(int templateBgColor) {
		this.templateBgColor = templateBgColor;
	}

	/**
	 * Null or empty input returns with no change. A JSONException can only come from the
	 * constructor, so bad JSON leaves every field as it was and is only logged.
	 */
	public void loadJsonString(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(content);
			// The key "Iconurl" is case-sensitive. A missing key writes null over any URL set
			// earlier through setIconUrl.
			iconUrl = obj.optString("Iconurl", null);
			iconbgcolor = JsonUtils.optColor(obj, "iconbgcolor",-2761756);
			snippetFontSize = obj.optInt("snippetfontsize",13) ;
			snippetFontColor = JsonUtils.optColor(obj, "snippetfontcolor",-9338999);
			subscriptFontSize = obj.optInt("subscriptfontsize",13);
			subscriptFontColor = JsonUtils.optColor(obj, "subscriptfontcolor",-9338999);
			templateBgColor = JsonUtils.optColor(obj, "templatebgcolor",-1380621);
		} catch (JSONException e) {
			LogUtil2.logException(e);
		}
	}

	@Override
	public String toString() {
		// Appears as Model2Bean in log output.
		return "Model2Bean [iconUrl=" + iconUrl + ", iconbgcolor=" + iconbgcolor
				+ ", snippetFont=" + snippetFont + ", snippetFontSize=" + snippetFontSize
				+ ", snippetFontColor=" + snippetFontColor + ", subscriptFont=" + subscriptFont
				+ ", subscriptFontSize=" + subscriptFontSize + ", subscriptFontColor="
				+ subscriptFontColor + ", templateBgColor=" + templateBgColor + ", bigIcon="
				+ bigIcon + "]";
	}

}
