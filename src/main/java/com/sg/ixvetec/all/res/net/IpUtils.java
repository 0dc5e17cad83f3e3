package com.sg.ixvetec.all.res.net;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class IpUtils {

    /**
     * The device's address on the Wi-Fi it is connected to, e.g. "10.0.0.5"; null when it has none.
     */
    public static String getIpAddress(Context context) {
        int ip = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        return ip == 0 ? null : Formatter.formatIpAddress(ip);
    }
}
