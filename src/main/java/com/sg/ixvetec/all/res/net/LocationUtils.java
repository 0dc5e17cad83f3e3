package com.sg.ixvetec.all.res.net;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.sg.ixvetec.all.settings.AppPrefix;

/**
 * Finds and joins the receiver's hotspot, whose SSID begins with the app prefix, and tells whether
 * location is on.
 */
public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Quoted SSIDs, as WifiInfo gives them, match too.
     */
    public static boolean isTargetSsid(String ssid) {
        return ssid != null && ssid.replace("\"", "").startsWith(AppPrefix.lockTag);
    }

    public static boolean isTargetWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return isTargetSsid(wifiManager.getConnectionInfo().getSSID());
    }

    /**
     * Joins the open network ssid; with reconnect the current network is dropped first.
     */
    public static void connectWifi(WifiManager wifiManager, String ssid, boolean reconnect) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid.replace("\"", "") + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int networkId = wifiManager.addNetwork(config);
        if (reconnect) {
            wifiManager.disconnect();
        }
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }
}
