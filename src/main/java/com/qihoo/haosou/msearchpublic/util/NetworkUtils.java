/*
 * Answers connectivity questions from Android's ConnectivityManager and TelephonyManager.
 * getActiveNetworkInfo is the shared lookup behind isConnected and isWifi. It returns the active
 * network or, when there is none, the mobile network's info. It returns null when both are missing
 * or the lookup throws. getNetworkTypeName works on its own: it reports WIFI while Wi-Fi is
 * connected, and otherwise maps the telephony network type to a name through a table built on
 * first use.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

public class NetworkUtils {

    /**
     * Built on the first getNetworkTypeName call that finds Wi-Fi not connected, then kept for the
     * process; keys are TelephonyManager network type constants.
     */
    private static SparseArray<String> networkTypeNames;

    private static ConnectivityManager connectivityManager = null;

    /**
     * Cached in a static field on first use and taken from the application context, so the cache
     * does not hold on to a caller's Activity.
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        if(connectivityManager == null){
            connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context){
        try{
            connectivityManager =  getConnectivityManager(context);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null){
                return networkInfo;
            }else{
                // Fall back to the mobile network
                networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if(networkInfo != null){
                    return networkInfo;
                }
            }
        }catch(Exception e){
            LogUtil2.printException(e);
        }
        return null;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // The mobile fallback can be returned while that network is down, so connectedness is read
        // from the info itself rather than assumed from a non-null result.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifi(Context context){
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkTypeName(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = null;
        String strNetworkType = "";
        try {
            // getNetworkInfo can return null for Wi-Fi; the resulting exception is swallowed and
            // leaves wifiState null, so the method returns an empty name.
            wifiState = cm.getNetworkInfo(cm.TYPE_WIFI).getState();
        } catch (Exception e) {

        }
        if(wifiState == null)
        {
            strNetworkType = "";
        }
        else if(wifiState == NetworkInfo.State.CONNECTED)
        {
            strNetworkType = "WIFI";
        }else
        {
            if(networkTypeNames == null){
                networkTypeNames = new SparseArray<String>();
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_UNKNOWN, "UNKNOWN");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_GPRS, "GPRS");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_UMTS, "UMTS");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_CDMA, "CDMA");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_0, "EVDO_0");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_A, "EVDO_A");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_1xRTT, "1xRTT");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSDPA, "HSDPA");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSUPA, "HSUPA");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSPA, "HSPA");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_IDEN, "IDEN");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_B, "EVDO_B");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EHRPD, "EHRPD");
                networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSPAP, "HSPAP");
            }

            TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);

            // A type the table lacks makes get return null, so callers can receive null as well as
            // a name; type 0 maps to UNKNOWN.
            strNetworkType = networkTypeNames.get(telephonyManager.getNetworkType());
        }
        return strNetworkType;
    }
}
