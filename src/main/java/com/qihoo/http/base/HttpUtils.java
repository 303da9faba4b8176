/*
 * Static helpers for MD5 hex digests, URL encoding and creating the Apache HTTP client that
 * BaseHttp uses. getThreadSafeClient builds a new client on every call: a first client's params
 * get the 50-second timeouts and the user agent, and a second client backed by a
 * ThreadSafeClientConnManager is then built on those params.
 */
package com.qihoo.http.base;

import android.os.Build;

import com.qihoo.qplayer.QHPlayerSDK;
import com.qihoo.qplayer.util.AESEncryptUtil;
import com.qihoo.qplayer.util.MyLog;
import com.qihoo.video.URLEncodeing;

import java.net.URLEncoder;
import java.security.MessageDigest;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtils {
    private static final String suffix = " Android/OSVer ACME";
    private static final int httpRequestTimeOut = 50000;

    /**
     * MD5 摘要, 返回十六进制字符串
     */
    public static String MD5Encode(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        try {

            MessageDigest md5 = MessageDigest
                    .getInstance("MD5");
            md5.update(bytes);
            byte[] digest = md5.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff". A one-digit value such as 0x0A is padded to "0a", so each byte adds
                // two characters and the result is 32 characters long.
                String hex = Integer.toHexString(0xFF & digest[i]);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If MD5 cannot be obtained, nothing has been appended yet, so an empty string is
        // returned.
        return sb.toString();
    }

    public static String MD5Encode(String p) {
        // getBytes uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        return MD5Encode(p.getBytes());
    }

    /**
     * 功能:对URL编码
     *
     * @param input 需要编码的内容
     */
    public static String URLEncode(String input) {
        String output = "";
        try {
            // URLEncoder writes a space as "+" and a literal plus as "%2B", so only spaces become
            // "%20": "a b+c" gives "a%20b%2Bc". An empty string is returned on failure.
            output = URLEncoder.encode(input, "UTF-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 获取一个默认的httpclient
     */
    public static DefaultHttpClient getThreadSafeClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        ClientConnectionManager mgr = client.getConnectionManager();
        client.getParams().setParameter("http.connection.timeout",
                httpRequestTimeOut);
        client.getParams().setParameter("http.socket.timeout",
                httpRequestTimeOut);
        // 设置UserAgent
        String versionInfo = Build.VERSION.RELEASE;
        if (versionInfo != null) {
            versionInfo = URLEncodeing.uRLEncode(versionInfo);
        }
        String signature = QHPlayerSDK.getInstance().getPrivateKey();
        // The user agent starts with AESEncryptUtil.decrypt applied to the SDK's private key and
        // signature. With version name 2.1 and OS release 9, the result is that text followed by
        // "/2.1 Android/9 ACME".
        String ua = AESEncryptUtil.decrypt(signature, QHPlayerSDK.getInstance().getSignature());
        ua = ua + "/" + QHPlayerSDK.getInstance().getVersionName() + suffix;
        ua = ua.replace("OSVer", versionInfo);
        MyLog.e("Http Request", "Http Request userAgent: "+ua);
        HttpProtocolParams.setUserAgent(client.getParams(), ua);
        final HttpParams params = client.getParams();
        // Building the new client with the first client's params keeps the timeouts and user
        // agent, and it reuses that client's scheme registry.
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
        return client;
    }
}
