/*
 * Holds settings for a notification layout with a single snippet line: overall height, text
 * height, snippet font, size and colour, and a template background. loadJsonString fills all of
 * these from JSON except the snippet font, which changes only through its setter.
 */
package com.qihoo.haosou.service.notify.bean;

import com.qihoo.haosou.msearchpublic.util.JsonUtils;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyModel5Bean {

	private int height = 160;
	private int snippetFont = 0;
	private int snippetFontSize = 13;
	private int snippetFontColor = -9338999;
	private int textheight = 30;

	public int getTextheight() {
		return textheight;
	}

	public void setTextheight(int textheight) {
		this.textheight = textheight;
	}

	/**
	 * This starts at -1073741824, but a parse without "templatebgcolor" sets -1380621 instead. The
	 * value therefore depends on whether loadJsonString has run.
	 */
	private int templateBgColor = -1073741824;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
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

	public int getTemplateBgColor() {
		return templateBgColor;
	}

	public void setTemplateBgColor(int templateBgColor) {
		this.templateBgColor = templateBgColor;
	}

	/**
	 * Null content is skipped. A JSONException can only come from the constructor, so malformed
	 * input changes nothing and is logged.
	 */
	public void loadJsonString(String content) {
		if (content != null) {
			try {
				JSONObject obj = new JSONObject(content);
				// The fallback here is 14, against the initial 13, while height and textheight
				// fall back to their initial 160 and 30. For {"height":200}, height becomes 200,
				// textheight 30 and the snippet size 14.
				snippetFontSize = obj.optInt("snippetfontsize",14) ;
				snippetFontColor = JsonUtils.optColor(obj, "snippetfontcolor",-9338999);
				height = obj.optInt("height",160);
				textheight = obj.optInt("textheight", 30);
				templateBgColor = JsonUtils.optColor(obj, "templatebgcolor",-1380621);
			} catch (JSONException e) {
				LogUtil2.logException(e);
			}
		}
	}
}
