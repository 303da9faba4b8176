/*
 * Holds styling for a notification layout with snippet and subscript text and a small icon. It
 * stores the font, size and colour of both texts, a template background, an icon URL, a small icon
 * bitmap and a nullable picture height. loadJsonString fills the two sizes, the colours and the
 * icon URL. The fonts, smallIcon and picHeight are set only by their setters.
 */
package com.qihoo.haosou.service.notify.bean;

import android.graphics.Bitmap;

import com.qihoo.haosou.msearchpublic.util.JsonUtils;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyModel4Bean {

	private int snippetFont = 0;
	private int snippetFontSize = 13;
	private int snippetFontColor = -9338999;
	private int subscriptFont = 0;
	private int subscriptFontSize = 13;
	private int subscriptFontColor = -9338999;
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
	 * loadJsonString never sets this; it stays null until setSmallIcon is called.
	 */
	private Bitmap smallIcon;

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

	public Double getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(Double picHeight) {
		this.picHeight = picHeight;
	}

	/**
	 * This stays null until setPicHeight is called, so callers must check it before unboxing.
	 */
	private Double picHeight;

	/**
	 * Null content skips parsing. Empty or malformed text makes the constructor throw, and the
	 * exception is logged. No field changes, since the opt reads that follow cannot throw.
	 */
	public void loadJsonString(String content) {
		if (content != null) {
			try {
				JSONObject obj = new JSONObject(content);
				// Both size fallbacks are 25 while the fields start at 13, so {} yields 25 for the
				// snippet and subscript sizes.
				snippetFontSize = obj.optInt("snippetfontsize",25) ;
				snippetFontColor = JsonUtils.optColor(obj, "snippetfontcolor",-9338999);
				subscriptFontSize = obj.optInt("subscriptfontsize",25);
				subscriptFontColor = JsonUtils.optColor(obj, "subscriptfontcolor",-9338999);
				templateBgColor = JsonUtils.optColor(obj, "templatebgcolor",-1380621);
				iconUrl = obj.optString("Iconurl", null);
			} catch (JSONException e) {
				LogUtil2.logException(e);
			}
		}
	}
}
