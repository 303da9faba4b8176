package com.qihoo.haosou.webbridge;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.NameHolder;
import com.qihoo.haosou.webbridge.proxy.HttpProxyClient;
import com.qihoo.haosou.webbridge.proxy.PicCheckInfo;
import com.qihoo.haosou.webbridge.proxy.ProxyRequest;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.HashUtil;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.security.SecureRandom;

public class JsBridgeHandler {
	private static String token = null;
	public static String getToken(){
		if(token == null){
			token = String.valueOf(Math.abs(new SecureRandom().nextLong()));
			while (token.length() < 19) {
				token = token + "0";
			}
		}
		return token;
	}
	
	public static void dispatchCommand(String message, int activityId, String url){
	    if(!TextUtils.isEmpty(message)){
	         if(message.startsWith("$e12306#get_ticket:")){
	             try{
	                 if(!isTokenValid(message, "$e12306#get_ticket:")){
	                     return;
	                 }
                     
	                 String tabid_str = message.substring(message.indexOf("$tab_id:")+"$tab_id:".length(), message.indexOf("${"));
	                 int tab_id = Integer.valueOf(tabid_str);
	                 if(tab_id != 0){
	                     Toast.makeText(AppConfig.getContext(), R.string.ticket_12306_availabe_toast, Toast.LENGTH_LONG).show();
	                 }
	             }catch(Exception e){
	                 e.printStackTrace();
	             }
	         }else if(message.startsWith("$360ticket#get_ticket:")){
	             try {
                     
	                 if(!isTokenValid(message, "$360ticket#get_ticket:")){
	                     return;
	                 }
                     
	                 String tabid_str = message.substring(message.indexOf("$tab_id:")+"$tab_id:".length());
	                 int tab_id = Integer.valueOf(tabid_str);
	                 if(tab_id != 0){
	                     Toast.makeText(AppConfig.getContext(), R.string.ticket_12306_availabe_toast, Toast.LENGTH_LONG).show();
	                 }
	             } catch (Exception e) {
	                 e.printStackTrace();
	             }
	         }else if(message.startsWith("$e12306#proxy:")){
	             try{
                     String proxyMessage = message.substring("$e12306#proxy:".length());
	                 ProxyRequest request = HttpProxyClient.parseRequest(proxyMessage);
	                 if(request != null){
	                     startProxyRequest(request);
	                 }
	             }catch(Exception e){
	                 e.printStackTrace();
	             }
             }else if(message.startsWith("$e12306#code:")){
                 String picCheckMessage = message.substring("$e12306#code:".length());
                 PicCheckInfo picCheckInfo = HttpProxyClient.parsePicCheck(picCheckMessage);
                 if(picCheckInfo != null){
                     handlePicCheck(picCheckInfo);
                 }
             }
	    }
	}
	
	// The token follows the command prefix directly in the message
	private static boolean isTokenValid(String message, String prefix){
	    int index = prefix.length();
	    int end = index + getToken().length();
	    String token = message.substring(index, end);
	    return getToken().equals(token);
	}
	
	public static void startProxyRequest(ProxyRequest request){
	    new ProxyRequestTask(request).execute();
	}
    
	private static void handlePicCheck(PicCheckInfo picCheckInfo) {
        
	    picCheckInfo.picCheck = HashUtil.hash(picCheckInfo.picCheck + "HASH_SALT_PLACEHOLDER");
	    
	    String jscall = buildJsCall(picCheckInfo.callback, picCheckInfo.picCheck);
	    QEventBus.getEventBus().post(new NameHolder(jscall));
        
        
    }
    
    private static String buildJsCall(String methodName,String... values) {
        StringBuilder jsMethodStringBuilder = new StringBuilder("javascript: ");
        jsMethodStringBuilder.append(methodName);
        if(values == null||values.length==0){
            jsMethodStringBuilder.append("(").append(")");
        }else{
            jsMethodStringBuilder.append("(").append("'");
            for (int i = 0; i < values.length; i++) {
                jsMethodStringBuilder.append(values[i]);
                if(i!=values.length-1){
                    jsMethodStringBuilder.append("','");
                }
            }
            jsMethodStringBuilder.append("'").append(")");
            LogUtil2.c("WebConsoleHandler", "makeJsMethodStr-->" + jsMethodStringBuilder.toString());
        }
        return jsMethodStringBuilder.toString();
    }
}
