/*
 * Splits a raw cookie string on ';' into HttpClient BasicClientCookie objects, each given the
 * caller's domain and path.
 */
package com.qihoo.plugin.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Cookie工具类
 *
 */
public class CookieUtil {
	
	public static List<Cookie> parseCookie(String domain,String path,String cookie){
		String[] cookieArray = cookie.split(";");
		List<Cookie> cookies = new ArrayList<Cookie>();
		for (String cookieStr : cookieArray) {
			// Limit 2 splits at the first '=' only, so the piece " a=b=c" yields name a and value
			// b=c after trimming; pieces without any '=' are skipped, and an empty string gives an
			// empty list.
			String[] cookieInfo = cookieStr.split("=", 2);
			if (cookieInfo.length>1) {
				org.apache.http.impl.cookie.BasicClientCookie cookieObj = new org.apache.http.impl.cookie.BasicClientCookie(cookieInfo[0].trim(), cookieInfo[1].trim());
				cookieObj.setDomain(domain);
				cookieObj.setPath(path);
				cookies.add(cookieObj);
			}
		}
		return cookies;
	}
}
