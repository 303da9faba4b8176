package com.qihoo.haosou.webbridge.proxy;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.webbridge.JsBridgeHandler;

public class TicketUrlHelper {

    public static void injectProxy(Context context, String url, WebView webView) {
        
        if(TextUtils.isEmpty(url)){
            return;
        }
        
        LogUtil2.c("E12306Helper", "--injectproxy on call-->url="+url);
        if(isQiangPiao(url)){
            LogUtil2.c("E12306Helper", "-- is360QiangPiao --");
            webView.loadUrl("javascript:var mse_token='"+JsBridgeHandler.getToken()+"$tab_id:1';");
            webView.loadUrl("javascript:var hcx_client=2;");
            if(isE12306(url)){
                LogUtil2.c("E12306Helper", "-- isE12306 --");
                webView.loadUrl("javascript:scriptNode=document.createElement('script');scriptNode.src='http://static.vendor.example/12306/js/12306.js';scriptNode.charset='utf-8';document.head.appendChild(scriptNode);");
            }
        }
    }
    
    public static boolean isE12306(String url){
        return hostMatches(url, ".12306.cn");
    }
    
    public static boolean isHuochepiao(String url){
        return hostMatches(url, "tickets.vendor.example") ||
               hostMatches(url, "tickets.partner.example");
    }
    
    public static boolean isQiangPiao(String url){
        return isHuochepiao(url) || isE12306(url);
    }
    
    private static boolean hostMatches(String url, String endWith){
        if(TextUtils.isEmpty(url))
            return false;
        boolean b = false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if(host != null && host.endsWith(endWith)){
                b = true;
            }else{
                b = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
