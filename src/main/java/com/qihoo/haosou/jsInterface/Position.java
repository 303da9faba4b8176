/*
 * Singleton bridge that returns fields of the shared AppConstants.LOCATION_INFO to a page as
 * strings. It is injected only when the user setting allows location sharing. Each getter blocks
 * in WaitForData until a location exists or the wait gives up, then returns an empty string if
 * there is still none.
 */
package com.qihoo.haosou.jsInterface;

import android.webkit.JavascriptInterface;

import com.qihoo.haosou._public.c.FlagPairHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.config.AppConstants;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class Position extends JsInterface{

    private static Position gInstance = new Position();
    public static Position GetInstace(){
        return gInstance;
    }

    private Position(){}

    /**
     * Polls once a second. sleeptime passes 15 only after the 16th sleep, so a caller waits at
     * most about 16 seconds, and an interrupt ends the wait early.
     */
    public void WaitForData(){
        int sleeptime=0;
        while(AppConstants.LOCATION_INFO==null){
            try {
                Thread.sleep(1000);
                sleeptime++;
                if(sleeptime>15){
                    break;
                }
            }catch (InterruptedException e){
                LogUtil2.logException(e);
                break;
            }
        }
    }
    public static  boolean IsLocationValid(){
        return AppConstants.LOCATION_INFO!=null;
    }
    /**
     * Posts FlagPairHolder(true,true) on the event bus. Only getLongitude calls it, and it does so
     * before it starts waiting.
     */
    private void updata(){
        QEventBus.getEventBus().post(new FlagPairHolder(true,true));
    }
    @JavascriptInterface
    public String getLatitude(){
        WaitForData();
        // An empty string, not null, tells the page there is no location.
        String sRet = "";
        if (AppConstants.LOCATION_INFO!=null) {
            sRet = String.valueOf(AppConstants.LOCATION_INFO.getLatitude());
        }
        return sRet;}

    @JavascriptInterface
    public String getLongitude(){
        updata();
        WaitForData();
        String sRet = "";
        if (AppConstants.LOCATION_INFO!=null) {
            sRet = String.valueOf(AppConstants.LOCATION_INFO.getLongitude());
        }
        return  sRet;
    }

    @JavascriptInterface
    public String getAccuracy(){
        WaitForData();
        String sRet = "";
        if (AppConstants.LOCATION_INFO!=null) {
            sRet = String.valueOf(AppConstants.LOCATION_INFO.getAccuracy());
        }
        return sRet;
    }

    @JavascriptInterface
    public String getAltitude(){
        WaitForData();
        String sRet = "";
        if (AppConstants.LOCATION_INFO!=null) {
            sRet = String.valueOf(AppConstants.LOCATION_INFO.getAltitude());
        }
        return sRet;
    }

    @Override
    public boolean canInject() {
        return AppSettings.isShareLocation();
    }
}
