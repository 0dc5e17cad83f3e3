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

    /**
     * The join link a group shows as its QR code: "S=ssid&G=owner ip&P=password", the form
     * ConnectionView.handleActivityResult reads back.
     */
    public static String buildGroupUrl(String ip, String name, String pass) {
        return "S=" + name + "&G=" + ip + "&P=" + pass;
    }

    /**
     * An SSID without the double quotes Wi-Fi wraps it in: "\"DIRECT-ab\"" gives "DIRECT-ab".
     */
    public static String trimQuotes(String ssid) {
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * A saved or current SSID to compare: unquoted, and "" for none.
     */
    public static String normalizeSsid(String ssid) {
        return ssid == null ? "" : trimQuotes(ssid);
    }

    /**
     * The device part of a group SSID: "DIRECT-ab-Pixel" gives "Pixel"; other names stay whole.
     */
    public static String getDisplayName(String ssid) {
        String name = trimQuotes(ssid);
        return name.startsWith("DIRECT-") && name.length() > 10 ? name.substring(10) : name;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
