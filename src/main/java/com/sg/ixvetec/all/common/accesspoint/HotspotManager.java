/*
 * Turns the device's Wi-Fi access point on and off through hidden WifiManager methods reached by
 * reflection, and passes AP state broadcasts on to an OnApStateListener. A static block reads the
 * platform's AP state numbers and broadcast names by reflection. The constructor registers a
 * receiver for that broadcast, and release must later unregister it. openAp switches client Wi-Fi
 * off, then takes one of two paths, chosen by FormatUtils.isHtcDevice(), to stop any running AP
 * and start an open network under the stored SSID. closeAp releases the Wi-Fi lock, stops the AP
 * and can turn client Wi-Fi back on.
 */
package com.sg.ixvetec.all.common.accesspoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.sg.ixvetec.all.util.FormatUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class HotspotManager extends WifiController {

    /**
     * Extra int indicating the previous Wifi AP state.
     */
    private static String EXTRA_PREVIOUS_WIFI_AP_STATE = null;

    static {
        // The fields are read in turn; if one lookup throws, the rest keep their defaults (0 or
        // null) and the exception is dropped. Static blocks and field declarations run in text
        // order, so these values survive only because the fields below have no initializers.
        try {
            Field f = WifiManager.class.getField("WIFI_AP_STATE_DISABLED");
            STATE_DISABLED = f.getInt(WifiManager.class);

            f = WifiManager.class.getField("WIFI_AP_STATE_DISABLING");
            STATE_DISABLING = f.getInt(WifiManager.class);

            f = WifiManager.class.getField("WIFI_AP_STATE_ENABLED");
            STATE_ENABLED = f.getInt(WifiManager.class);

            f = WifiManager.class.getField("WIFI_AP_STATE_ENABLING");
            STATE_ENABLING = f.getInt(WifiManager.class);

            f = WifiManager.class.getField("WIFI_AP_STATE_FAILED");
            STATE_FAILED = f.getInt(WifiManager.class);

            f = WifiManager.class.getField("WIFI_AP_STATE_CHANGED_ACTION");
            ACTION_WIFI_AP_STATE_CHANGED = (String) f.get(WifiManager.class);

            f = WifiManager.class.getField("EXTRA_WIFI_AP_STATE");
            EXTRA_WIFI_AP_STATE = (String) f.get(WifiManager.class);

            f = WifiManager.class.getField("EXTRA_PREVIOUS_WIFI_AP_STATE");
            EXTRA_PREVIOUS_WIFI_AP_STATE = (String) f.get(WifiManager.class);

        } catch (Exception e) {
        }
    }

    private static int STATE_DISABLED;
    private static int STATE_DISABLING;
    private static int STATE_ENABLING;
    private static int STATE_ENABLED;
    private static int STATE_FAILED;
    private static String ACTION_WIFI_AP_STATE_CHANGED;
    private static String EXTRA_WIFI_AP_STATE;

    // Declared after the static block so they take the values read by reflection
    public static final String ACTION_STATE_CHANGED = ACTION_WIFI_AP_STATE_CHANGED;
    public static final String EXTRA_STATE = EXTRA_WIFI_AP_STATE;
    public static final int STATE_ON = STATE_ENABLED;
    public static final int STATE_ERROR = STATE_FAILED;

    /**
     * Set through setListener; while it is null, broadcasts are received but ignored.
     */
    private OnApStateListener listener;
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_STATE_CHANGED.equals(action)) {
                if (listener != null) {
                    // The state is passed on as the raw platform int; a broadcast without the
                    // extra reports STATE_ERROR.
                    listener.onStateChanged(intent.getIntExtra(EXTRA_STATE, STATE_ERROR));
                }
            }
        }
    };
    private String ssid;

    public HotspotManager(Context context) {
        super(context);
        // If reflection could not read the action name, no receiver is registered and no state
        // callbacks ever arrive.
        if (!TextUtils.isEmpty(ACTION_STATE_CHANGED)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_STATE_CHANGED);
            context.registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * Returns true only when the platform call reports success; the caught invocation errors, and a
     * platform without the method, give false.
     */
    private boolean setApEnabledReflective(WifiConfiguration configuration, boolean enabled) {
        Method setWifiApEnabled = null;
        try {
            // On a platform without the hidden method, setWifiApEnabled stays null, and the
            // short-circuit below turns that into false without invoking anything.
            setWifiApEnabled = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
        } catch (NoSuchMethodException ignored) {
        }
        boolean success = false;
        try {
            success = setWifiApEnabled != null && (Boolean) setWifiApEnabled.invoke(wifiManager, configuration, enabled);
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        return success;
    }

    public static String getLocalIpAddress() throws UnknownHostException {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        byte[] ipAddr = inetAddress.getAddress();
                        if (ipAddr.length == 4 && inetAddress.getHostAddress().startsWith("192.168"))
                            return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return null;
    }

    /**
     * Any failure of the reflective call, including a platform without getWifiApConfiguration,
     * gives null, and openAp and closeAp pass that null straight into their disable calls.
     */
    private WifiConfiguration getApConfiguration() {
        try {
            WifiConfiguration wifiConfiguration = (WifiConfiguration) wifiManager.getClass().getMethod("getWifiApConfiguration").invoke(wifiManager);
            loadConfigFromProfile(wifiConfiguration);
            return wifiConfiguration;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds an open configuration (no WEP key, KeyMgmt.NONE) with the stored SSID and copies it
     * into the hidden AP profile. The AP is enabled only if that patch succeeded; otherwise this
     * returns false.
     */
    private boolean createAndStartAp() {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = getSsid();
        configuration.wepKeys[0] = null;
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        configuration.wepTxKeyIndex = 0;
        if (!patchApProfile(configuration)) {
            return false;
        }
        return setApEnabledReflective(configuration, true);
    }

    /**
     * Unlike setApEnabledReflective, any failure here, including a missing method, prints its
     * stack trace and returns false.
     */
    private boolean setApEnabled(WifiConfiguration config, boolean on) {
        try {
            if (on) {
                // Client Wi-Fi is switched off only when enabling; a disable call leaves it alone.
                wifiManager.setWifiEnabled(false);
            }
            Method method = wifiManager.getClass().getMethod(
                    "setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(wifiManager, config, on);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String setSsid(String ssid) {
        // Concatenation turns a null argument into the text "null"; the stored value is also
        // returned.
        return this.ssid = "" + ssid;
    }

    /**
     * The receiver was registered on the context given to the constructor, so pass that same
     * context.
     */
    public void release(Context context) {
        removeNetworksContaining(WifiController.lockTag);
        context.unregisterReceiver(stateReceiver);
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Any reflective failure, including a platform without isWifiApEnabled, reads as false, so
     * false does not prove the AP is off.
     */
    public boolean isApEnabled() {
        boolean isEnabled = false;
        Method method;
        try {
            method = wifiManager.getClass().getMethod("isWifiApEnabled");
            isEnabled = (Boolean) method.invoke(wifiManager);
        } catch (Exception ignored) {
        }
        return isEnabled;
    }

    /**
     * Copies SSID and BSSID into the hidden mWifiApProfile object and sets DHCP on with an open
     * security type. Returns true when that object is null (nothing is patched) or when every
     * field was set. A missing field or any other reflection error returns false, possibly after
     * earlier fields were already written.
     */
    public boolean patchApProfile(WifiConfiguration wifiConfiguration) {
        try {
            /* Set additional fields of wifapconfig object*/
            Field apProfileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");

            apProfileField.setAccessible(true);
            Object APProfileObj = apProfileField.get(wifiConfiguration);
            apProfileField.setAccessible(false);

            if (APProfileObj != null) {
                Field APssidField = APProfileObj.getClass().getDeclaredField("SSID");
                APssidField.setAccessible(true);
                APssidField.set(APProfileObj, wifiConfiguration.SSID);
                APssidField.setAccessible(false);

                Field APBSSIDField = APProfileObj.getClass().getDeclaredField("BSSID");
                APBSSIDField.setAccessible(true);
                APBSSIDField.set(APProfileObj, wifiConfiguration.BSSID);
                APBSSIDField.setAccessible(false);

                Field APdhcpEnableField = APProfileObj.getClass().getDeclaredField("dhcpEnable");
                APdhcpEnableField.setAccessible(true);
                APdhcpEnableField.set(APProfileObj, 1);
                APdhcpEnableField.setAccessible(false);

                Field APsecureTypeField  =  APProfileObj.getClass().getDeclaredField("secureType");
                APsecureTypeField.setAccessible(true);
                APsecureTypeField.set(APProfileObj, "open");
                APsecureTypeField.setAccessible(false);
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    public void setListener(OnApStateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns only the outcome of the final enable call; whether the earlier stop succeeded is not
     * checked.
     */
    public boolean openAp() {
        disableWifi();
        boolean openResult;
        // This branch always sends a disable call with the current AP configuration, then builds
        // and patches a fresh open configuration through createAndStartAp.
        if (FormatUtils.isHtcDevice()) {
            setApEnabledReflective(getApConfiguration(), false);
            openResult = createAndStartAp();
        } else {
            // Here the AP is stopped only when the platform reports it running. The lock is taken
            // before the new open configuration is enabled, and setApEnabled turns client Wi-Fi
            // off before enabling.
            if (isApEnabled()) {
                setApEnabled(getApConfiguration(), false);
            }
            acquireWifiLock();
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = getSsid();
            configureOpenNetwork(wifiConfig);
            openResult = setApEnabled(wifiConfig, true);
        }
        return openResult;
    }

    /**
     * The AP is turned off either way; enableAndScan runs only when enableWifi is true.
     */
    public void closeAp(boolean enableWifi) {
        releaseWifiLock();
        // Both branches call setWifiApEnabled with false; the first prints failures, the second
        // drops them. The second also runs when the enabled query itself failed.
        if (isApEnabled()) {
            setApEnabled(getApConfiguration(), false);
        } else {
            setApEnabledReflective(getApConfiguration(), false);
        }

        if (enableWifi) {
            enableAndScan();
        }
    }

    /**
     * Receives the raw state int from the AP broadcast; compare it with STATE_ON or STATE_ERROR.
     */
    public interface OnApStateListener {
        void onStateChanged(int state);
    }
}
