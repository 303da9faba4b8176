package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

/**
 * Static helpers for querying connectivity. The ConnectivityManager and the type-name table are
 * cached once per process.
 */
public class NetworkUtils {

    private static SparseArray<String> networkTypeNames;

    private static ConnectivityManager connectivityManager = null;

    /**
     * Taken from the application context so the static field never holds on to a short-lived
     * Activity passed in.
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        if(connectivityManager == null){
            connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        }
        return connectivityManager;
    }

    /**
     * Returns the active network, or else the mobile network's info. Returns null when neither
     * exists or the lookup throws.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context){
        try{
            connectivityManager =  getConnectivityManager(context);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null){
                return networkInfo;
            }else{
                // Fall back to the mobile network
                networkInfo = connectivityManager.getNetworkInfo(0);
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
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifi(Context context){
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // 1 is ConnectivityManager.TYPE_WIFI. A null result counts as not Wi-Fi.
        return networkInfo != null && networkInfo.getType() == 1;
    }

    /**
     * Returns "WIFI" when Wi-Fi is connected, otherwise the telephony network type name. Returns
     * empty when the Wi-Fi state can't be read.
     */
    public static String getNetworkTypeName(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = null;
        String strNetworkType = "";
        try {
            // The empty catch also absorbs a null NetworkInfo on devices without Wi-Fi, which
            // leaves wifiState null.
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
            // Keys are TelephonyManager network-type codes. The table is built lazily on first
            // use.
            if(networkTypeNames == null){
                networkTypeNames = new SparseArray<String>();
                networkTypeNames.put(0, "UNKNOWN");
                networkTypeNames.put(1, "GPRS");
                networkTypeNames.put(2, "EDGE");
                networkTypeNames.put(3, "UMTS");
                networkTypeNames.put(4, "CDMA");
                networkTypeNames.put(5, "EVDO_0");
                networkTypeNames.put(6, "EVDO_A");
                networkTypeNames.put(7, "1xRTT");
                networkTypeNames.put(8, "HSDPA");
                networkTypeNames.put(9, "HSUPA");
                networkTypeNames.put(10, "HSPA");
                networkTypeNames.put(11, "IDEN");
                networkTypeNames.put(12, "EVDO_B");
                networkTypeNames.put(13, "LTE");
                networkTypeNames.put(14, "EHRPD");
                networkTypeNames.put(15, "HSPAP");
            }

            TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);

            // Codes outside 0–15 have no entry and yield null.
            strNetworkType = networkTypeNames.get(telephonyManager.getNetworkType());
        }
        return strNetworkType;
    }
}
