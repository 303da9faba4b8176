/*
 * Fills a verification code from an incoming SMS into the page: codePattern's first capture group
 * is passed to the page's fillCodeText function.
 */
package com.qihoo.haosou.activity;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.qihoo.haosou.broadcast.SmsListener;

class WebViewCodeListener implements SmsListener {
    final WebViewActivity activity;


    WebViewCodeListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsReceived(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // codePattern must contain at least one capture group, otherwise group(1) throws.
            Matcher matcher = Pattern.compile(this.activity.codePattern).matcher(msg);
            if (matcher.find()) {
                String code = matcher.group(1);
                this.activity.webView.loadUrl("javascript:window.fillCodeText(" + toJsString(code) + ")");
            }
        }
    }

    private static String toJsString(String value) {
        // JSON quoting gives a JavaScript string literal; % is escaped because javascript: URLs
        // are percent-decoded, and U+2028 and U+2029 because JavaScript treats them as line
        // breaks.
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }
}
