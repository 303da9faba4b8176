/*
 * Reads local network details, and each getter returns "UnKnown" when the detail cannot be found.
 * The constructor captures the Wi-Fi DHCP info and the network type name once. The getters branch
 * on that type: DHCP values on Wi-Fi, ShellUtils lookups on other types, and DNS servers from
 * system properties.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.qihoo.haosou.msearchpublic.util.NetworkUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkInfoProvider {
    private WifiManager wifiManager;
    private DhcpInfo dhcpInfo;
    private Context context;

    private String networkType = "UnKnown";

    public NetworkInfoProvider(Context context) {
        this.context = context;
        // networkType is assigned last, so any exception leaves it "UnKnown" and every getter then
        // returns its unknown value.
        try{
            this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
            this.dhcpInfo = wifiManager.getDhcpInfo();
            this.networkType = NetworkUtils.getNetworkTypeName(this.context);
        }catch(Exception e) {

        }
    }

    public String getNetworkType(){
        return networkType;
    }

    public String getIpAddress(){
        String unknowValue = "UnKnown";
        // Only the exact type name "WIFI" uses the DHCP address; any other known type defers to
        // ShellUtils.getNetworkName.
        if(networkType.equals("WIFI"))
        {
            return intToIp(this.dhcpInfo.ipAddress);
        }
        else if(!networkType.equals("UnKnown"))
        {
            return ShellUtils.getNetworkName();
        }
        return unknowValue;
    }

    public String getGateway(){
        String unknowValue = "UnKnown";
        if(networkType.equals("WIFI"))
        {
            return intToIp(dhcpInfo.gateway);
        }
        else if(!networkType.equals("UnKnown"))
        {
            // Non-Wi-Fi networks report an empty gateway rather than "UnKnown".
            return "";
        }
        return unknowValue;
    }

    public String getDns(){
        String unknowValue = "UnKnown";
        if(!networkType.equals("UnKnown"))
        {
            String firstDns = ShellUtils.getSystemProperty("net.dns1");
            if(firstDns == null || firstDns.equals(""))
            {
                firstDns = unknowValue;
            }
            String secondDns = ShellUtils.getSystemProperty("net.dns2");
            if(secondDns != null && !secondDns.equals("")){
                if(firstDns.equals(unknowValue))
                    firstDns = secondDns;
                else
                    firstDns = firstDns + "," + secondDns;
            }
            return firstDns;
        }
        return unknowValue;
    }

    public static String getPrimaryDns(){
        String unknowValue = "UnKnown";
        String primaryDns = ShellUtils.getSystemProperty("net.dns1");
        if(primaryDns == null || primaryDns.equals(""))
            primaryDns = unknowValue;
        return primaryDns;
    }

    /**
     * Reads the lowest byte as the first octet, so 0x0100A8C0 becomes 192.168.0.1.
     */
    private String intToIp(int i) {

        return (i & 0xFF)+ "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Does a blocking lookup and returns the first resolved address as text, or "UnKnown" when
     * resolution fails.
     */
    public static String resolveHost(String host) {
        InetAddress addr;
        String unknowValue = "UnKnown";
        try {
            addr = InetAddress.getByName(host);
            return addr.getHostAddress();
        } catch (UnknownHostException e) {
        }
        return unknowValue;
    }
}
