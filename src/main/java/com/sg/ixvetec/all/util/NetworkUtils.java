package com.sg.ixvetec.all.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sg.ixvetec.all.res.net.IpUtils;

/**
 * This device's Wi-Fi address and state.
 */
public class NetworkUtils {

    /**
     * The Wi-Fi station address, e.g. "192.168.43.12"; null when not connected.
     */
    public static String getIpAddress(Context context) {
        return IpUtils.getIpAddress(context.getApplicationContext());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
