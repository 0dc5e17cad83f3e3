/*
 * Process-wide singleton that drives the Wi-Fi access point through hidden WifiManager methods,
 * found once by name in a static block. Each wrapper goes through invokeMethod, so a method the
 * platform lacks, or a failed call, yields null, which the wrappers read as false. enableAp saves
 * the current AP configuration before enabling an AP for a new SSID. disableAp writes that saved
 * configuration back before switching the AP off, so enableAp must run first for a restore to
 * happen. getLocalIpAddress reads the addresses of the interface whose name was resolved at
 * construction.
 */
package com.sg.ixvetec.all.common.accesspoint;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class WifiApHelper {
    private static WifiApHelper sInstance = null;
    private WifiConfiguration configuration;
    private String interfaceName;
    private WifiManager wifiManager;
    /**
     * Each stays null when WifiManager declares no method of that name.
     */
    private static Method setConfigMethod,setEnabledMethod,isEnabledMethod,getConfigMethod;

    static {
        // getDeclaredMethods lists only methods declared by WifiManager itself; if a name is
        // overloaded, the last match in array order is kept.
        Method[] methods = WifiManager.class.getDeclaredMethods();
        int count = methods.length;

        for(int index = 0; index < count; ++index) {
            Method method = methods[index];
            switch(method.getName()) {
                case "isWifiApEnabled":
                    isEnabledMethod = method;
                    break;
                case "setWifiApEnabled":
                    setEnabledMethod = method;
                    break;
                case "setWifiApConfiguration":
                    setConfigMethod = method;
                    break;
                case "getWifiApConfiguration":
                    getConfigMethod = method;
            }
        }

    }

    private WifiApHelper(Context context) {
        // The service comes from the application context, and the singleton stores no reference to
        // the caller's context. interfaceName is what findInterfaceAddress matches interface names
        // against.
        this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.interfaceName = DeviceNameUtils.getDeviceName(this.wifiManager);
    }

    @Nullable
    private <T extends InetAddress> T findInterfaceAddress(Class<T> addressType) {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();

            while(enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                if(!networkInterface.getName().equals(this.interfaceName)) {
                    continue;
                }

                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while(addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if(addressType.isInstance(address)) {
                        return addressType.cast(address);
                    }
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Created lazily on the first call; the context passed on later calls is ignored.
     */
    public static WifiApHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WifiApHelper(context);
        }
        return sInstance;
    }

    /**
     * Null on reflective failure, a method the platform lacks or a null result. Callers treat null
     * as false.
     */
    @Nullable
    private static Object invokeMethod(Method method, Object object, Object... args) {
        try {
            return method == null ? null : method.invoke(object, args);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            return null;
        }
    }

    /**
     * This setter and setApEnabled below return false whenever invokeMethod gives null.
     */
    private boolean applyConfiguration(WifiConfiguration config) {
        Object result = invokeMethod(setConfigMethod, this.wifiManager, config);
        return result == null ? false : (Boolean)result;
    }

    private boolean setApEnabled(WifiConfiguration config, boolean enabled) {
        Object result = invokeMethod(setEnabledMethod, this.wifiManager, config, Boolean.valueOf(enabled));
        return result == null ? false : (Boolean)result;
    }

    /**
     * Without an earlier enableAp, nothing is restored, and the disable call receives a null
     * configuration.
     */
    public boolean disableAp() {
        if(this.configuration != null) {
            this.applyConfiguration(this.configuration);
        }

        return this.setApEnabled(this.configuration, false);
    }

    public boolean enableAp(String ssid, int securityType) {
        this.wifiManager.setWifiEnabled(false);
        // The current AP configuration is saved before the new one is built, so disableAp can put
        // it back.
        this.configuration = this.getApConfiguration();
        WifiConfiguration apConfig = new WifiConfiguration();
        // The SSID is quoted, e.g. Share becomes "Share". securityType is a KeyMgmt index, such as
        // KeyMgmt.NONE for an open network.
        apConfig.SSID = "\"" + ssid + "\"";
        apConfig.allowedKeyManagement.set(securityType);
        // The new configuration is also added to, and saved in, the client network list before the
        // AP is enabled with it.
        this.wifiManager.addNetwork(apConfig);
        this.wifiManager.saveConfiguration();
        return this.setApEnabled(apConfig, true);
    }

    public WifiConfiguration getApConfiguration() {
        Object result = invokeMethod(getConfigMethod, this.wifiManager);
        return result == null?null:(WifiConfiguration)result;
    }

    /**
     * IPv4 is preferred and IPv6 is the fallback; null means the named interface has neither.
     */
    public String getLocalIpAddress() {
        Inet4Address ipv4Address = this.findInterfaceAddress(Inet4Address.class);
        if(ipv4Address != null) {
            return ipv4Address.getHostAddress();
        } else {
            Inet6Address ipv6Address = this.findInterfaceAddress(Inet6Address.class);
            return ipv6Address != null?ipv6Address.getHostAddress():null;
        }
    }

    public boolean isApEnabled() {
        Object result = invokeMethod(isEnabledMethod, this.wifiManager);
        return result == null?false:(Boolean)result;
    }
}
