/*
 * Wraps the system WifiManager. It holds a full-mode Wi-Fi lock, turns the radio on or off, and
 * reads or writes a hidden hotspot profile inside WifiConfiguration through reflection. The lock
 * is created once in the constructor, and the acquire and release calls check isHeld first, so the
 * controller holds it at most once. applyHotspotProfile copies SSID and BSSID into the profile,
 * and loadConfigFromProfile copies them back when the configuration lacks them.
 * removeNetworksContaining uses that read-back before it matches saved networks.
 */
package com.sg.ixvetec.all.common.accesspoint;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.sg.ixvetec.all.settings.AppPrefix;

import java.lang.reflect.Field;
import java.util.List;

public class WifiController {

    protected WifiManager wifiManager;
    protected WifiManager.WifiLock wifiLock;

    WifiController(Context context) {
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // lockTag is a static field and is set before any constructor runs, even though it is
        // declared at the end of the class.
        this.wifiLock = this.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, lockTag);
    }

    protected void acquireWifiLock() {
        if (!this.wifiLock.isHeld()) {
            this.wifiLock.acquire();
        }
    }

    public void enableAndScan() {
        if (!this.wifiManager.isWifiEnabled()) {
            this.wifiManager.setWifiEnabled(true);
        }
        this.wifiManager.startScan();
    }

    public void disableWifi() {
        int wifiState = this.wifiManager.getWifiState();
        // Only the enabled and enabling states trigger a change; disabled, disabling and unknown
        // states are left alone.
        if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING) {
            this.wifiManager.setWifiEnabled(false);
        }
    }

    protected void configureOpenNetwork(WifiConfiguration config) {
        config.wepKeys[0] = "\"\"";
        // KeyMgmt.NONE together with transmit key index 0 marks the configuration as open, with no
        // key management.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        config.wepTxKeyIndex = 0;
        applyHotspotProfile(config);
    }

    private void applyHotspotProfile(WifiConfiguration config) {
        if (config == null)
            return;

        Object hotspotProfile = null;

        try {
            // If the field is missing or inaccessible, the catch below swallows the exception and
            // the config stays as it was. A failure partway through can leave the profile with
            // SSID set but BSSID or dhcpEnable not set.
            Field profileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            profileField.setAccessible(true);
            hotspotProfile = profileField.get(config);
            profileField.setAccessible(false);
            if (hotspotProfile != null) {
                Field ssidField = hotspotProfile.getClass().getDeclaredField("SSID");
                ssidField.setAccessible(true);
                ssidField.set(hotspotProfile, config.SSID);
                ssidField.setAccessible(false);
                Field bssidField = hotspotProfile.getClass().getDeclaredField("BSSID");
                bssidField.setAccessible(true);
                bssidField.set(hotspotProfile, config.BSSID);
                bssidField.setAccessible(false);
                Field dhcpEnableField = hotspotProfile.getClass().getDeclaredField("dhcpEnable");
                dhcpEnableField.setAccessible(true);
                dhcpEnableField.set(hotspotProfile, 1);
                dhcpEnableField.setAccessible(false);
            }
        } catch (Exception e) {
        }
    }

    protected void loadConfigFromProfile(WifiConfiguration config) {
        if (config == null)
            return;

        // The profile is read only when SSID or BSSID is null or empty, but any non-null profile
        // value then overwrites both fields, including one that was already filled.
        if (TextUtils.isEmpty(config.SSID) || TextUtils.isEmpty(config.BSSID)) {

            Object hotspotProfile = null;

            try {
                Field profileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                profileField.setAccessible(true);
                hotspotProfile = profileField.get(config);
                profileField.setAccessible(false);
                if (hotspotProfile != null) {
                    Field ssidField = hotspotProfile.getClass().getDeclaredField("SSID");
                    ssidField.setAccessible(true);
                    Object ssidObj = ssidField.get(hotspotProfile);
                    if (ssidObj != null)
                        config.SSID = (String) ssidObj;
                    ssidField.setAccessible(false);
                    Field bssidField = hotspotProfile.getClass().getDeclaredField("BSSID");
                    bssidField.setAccessible(true);
                    Object bssidObj = bssidField.get(hotspotProfile);
                    if (bssidObj != null)
                        config.BSSID = (String) bssidObj;
                    bssidField.setAccessible(false);
                }
            } catch (Exception e) {
            }
        }
    }

    protected void releaseWifiLock() {
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Matching is by substring, so "Net" removes a saved entry whose SSID is "\"MyNet\"".
     * saveConfiguration runs even when the system returns no saved list.
     */
    public void removeNetworksContaining(String ssid) {
        List<WifiConfiguration> savedNetworks = this.wifiManager.getConfiguredNetworks();

        if (savedNetworks != null) {
            for (WifiConfiguration config : savedNetworks) {
                loadConfigFromProfile(config);
                if (config.SSID != null && config.SSID.contains(ssid)) {
                    // The network is disabled before it is removed, both by its networkId.
                    this.wifiManager.disableNetwork(config.networkId);
                    this.wifiManager.removeNetwork(config.networkId);
                }
            }
        }

        this.wifiManager.saveConfiguration();
    }
    public static final String lockTag = AppPrefix.lockTag;
}
