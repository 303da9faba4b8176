/*
 * Sends signed HTTP GET requests. requestXstm appends the tail built by Maker to the URL, then
 * executeGetResult fetches it with gzip accepted and returns the decoded body, or null if any step
 * throws. Maker reduces the URL to scheme, host, path and the ismini and url parameters. It hashes
 * the current time into r, then sets p to the MD5 of the salt, the reduced URL and a 16-character
 * slice of r.
 */
package com.qihoo.qplayer.util;

import android.net.Uri;

import com.qihoo.http.base.HttpUtils;
import com.qihoo.video.GzipUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.net.URLEncoder;
import java.security.MessageDigest;

public class HttpRequest {
	public static String requestXstm(String req) {
		// The tail starts with "&r=", so req is expected to already carry a query string.
		req += Maker.getMakerTails(req);
		return executeGetResult(req);
	}

	public static String executeGetResult(String uri) {
		MyLog.e("http", "url = " + uri);
		// 实例化一个 GET 方法的请求对象
		HttpGet httpGet = null;
		HttpResponse response = null;
		String result = null;
		try {
			httpGet = new HttpGet(uri);
			httpGet.addHeader("Accept-Encoding", "gzip");

			// 通过线程安全的客户端来执行 GET 请求，并获取服务器端返回的
			// HttpResponse 对象.
			response = HttpUtils.getThreadSafeClient().execute(httpGet);
			result = GzipUtils.getJsonStringFromGZIP(response);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The status is logged only when execute returned before the failure, for example
			// while the body was being decoded.
			if (response != null) {
				MyLog.e("wcbd",
						"response: "
								+ response.getStatusLine().getStatusCode());
			}
		}
		return result;
	}

	public static class Maker {

		/**
		 * Mob A：判断 s 的第一个字符的 ASCII 码。
		 * 若在'0'到'9'内，则localinx = s[0] - 48  
		 * 若在'a'到'z'内，则localinx = s[0] - 97 + 10  
		 * 若在'A'到'Z'内，则localinx = s[0] - 65 + 10   
		 * 若以上均不满足 ，则localinx = -1  
		 * Mob B：根据localinx的值，从r取16个字符作为base64。  
		 * 若localinx在0到15之间，则从r的localinx位置起取16个值作为base64。  
		 * 若localinx在其它范围，则base64为空。  
		 */  
  
		// 签名用的 hashCode 盐值  
		private static byte[] bytes = "MAKER_SALT_PLACEHOLDER".getBytes();  
  
		/**
		 * The salt is prefixed to the reduced URL before hashing, so the server needs the same
		 * value to check p.
		 */
		private static String hashCode = new String(bytes);  
  
		/** 
		 * 取出 randr 第一个字符对应的索引：数字 0-9 对应 0-9，字母 a-z/A-Z 对应 10-35，否则返回 -1 
		 */  
		private static int getFirstByteIndex(String randr) {  
			if (randr != null) {  
				byte[] bytes = randr.getBytes();  
				// Worked example: 'c' is 0x63, so the result is 0x63 - 0x61 + 10 = 12.
				if (bytes[0] >= 0x30 && bytes[0] <= 0x39) {  
					return bytes[0] - 0x30;  
				} else if (bytes[0] >= 0x61 && bytes[0] <= 0x7a) {  
					return bytes[0] - 0x61 + 10;  
				} else if (bytes[0] >= 0x41 && bytes[0] <= 0x5a) {  
					return bytes[0] - 0x41 + 10;  
				}  
			}  
			return -1;  
		}  
  
		public static String getMakerTails(String s) {  
  
			MyLog.i("jy", "maker url: " + s);  
			// 1. 去除除“ismini=”“url=”外的参数  
			Uri uri = Uri.parse(s);  
			StringBuilder sb = new StringBuilder();  
			sb.append(uri.getScheme());  
			sb.append("://");  
			sb.append(uri.getHost());  
			sb.append(uri.getPath());  
			sb.append("?");  
			// getQueryParameter returns the decoded value, so the url parameter is re-encoded
			// below before it joins the signed string.
			String paraIsMini = uri.getQueryParameter("ismini");  
			// 若有ismini参数，加上  
			if (paraIsMini != null) {  
				sb.append("ismini=");  
				sb.append(paraIsMini);  
				sb.append("&");  
			}  
			String paraUrl = uri.getQueryParameter("url");  
			// 若有url参数，编码后加上  
			if (paraUrl != null) {  
				sb.append("url=");  
				sb.append(URLEncoder.encode(paraUrl));  
			}  
			// From here on, s is only the reduced URL used for signing; the caller's full URL is
			// not hashed.
			s = sb.toString();  
			MyLog.i("jy", "maker: " + s);  
			// 2.生成随机数  
			String rand = MD5Encode(Long.valueOf(System.currentTimeMillis())  
					.toString());  
			String r = "&r=" + rand;  
			String p = r + "&p=";  
			// 3. base64  
			int localinx = getFirstByteIndex(rand);  
			String base64 = "";  
			// With index at most 15, the slice ends at character 31 or earlier and fits in the
			// 32-character rand. For example, "a3..." gives index 10 and takes characters 10 to
			// 25.
			if (localinx >= 0 && localinx < 16) {  
				base64 = rand.substring(localinx, localinx + 16);  
			}
			// m = md5(hashCode + s + base64)
			String m = hashCode + s + base64;  
			m = MD5Encode(m);  
        
			// The result has the form "&r=<32 hex>&p=<32 hex>".
			return p + m;  
		}  
  
		public static String MD5Encode(byte[] data) {  
			StringBuffer sb = new StringBuffer();  
			try {  
				MessageDigest md5 = null;  
				md5 = MessageDigest.getInstance("MD5");  
				md5.update(data);  
				byte[] result = md5.digest();  
				for (int i = 0; i < result.length; i++) {  
					// Masking turns the signed byte into 0 to 255, so byte -1 becomes 255 and then
					// "ff".
					int resb = result[i] & 0xFF;  
					String hex = Integer.toHexString(resb);  
					// A value such as 0x0a gives "a", which is padded to "0a" so the digest stays
					// 32 characters.
					if (hex.length() < 2) {  
						hex = '0' + hex;  
					}  
					sb.append(hex);  
				}  
			} catch (Exception e) {  
				e.printStackTrace();  
			}  
			return sb.toString();  
		}  
  
		public static String MD5Encode(String str) {  
			return MD5Encode(str.getBytes());  
		} 

	}
}
