package com.qihoo.video;

/**
 * The resolver's answer for one xstm URL at one quality: the request's values and the answer's
 * JSON text (fragments, lengths, header).
 */
public class XstmInfo {
	public final String xstmUrl;
	public final String qualityKey;
	public final String action;
	public final String response;

	public XstmInfo(String xstmUrl, String qualityKey, String action, String response) {
		this.xstmUrl = xstmUrl;
		this.qualityKey = qualityKey;
		this.action = action;
		this.response = response;
	}
}
