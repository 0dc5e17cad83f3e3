/*
 * Finds the name of the network interface whose hardware address equals the MAC reported for the
 * current Wi-Fi connection. It falls back to "Unknown" on API level 23 and above, when no MAC is
 * reported, when no interface matches, or when listing interfaces throws IOException.
 * AccessPointUtils.parseMacAddress supplies the six bytes for the comparison.
 */
package com.sg.ixvetec.all.common.accesspoint;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;

public class DeviceNameUtils {

	static String getDeviceName(final WifiManager wifiManager) {

		String defaultDeviceName = "Unknown";
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.d("WifiUtils", "For version >= MM inaccessible mac - falling back to the default device name: " + defaultDeviceName);
			return defaultDeviceName;
		}

		final String connectedWifiMacAddressString = wifiManager.getConnectionInfo().getMacAddress();
		if(connectedWifiMacAddressString == null) {
			Log.d("WifiUtils", "MAC Address not found - Wi-Fi disabled? Falling back to the default device name: " + defaultDeviceName);
			return defaultDeviceName;
		}

		Enumeration<NetworkInterface> networkInterfaceEnumeration;
		final byte[] macAddressBytes = AccessPointUtils.parseMacAddress(connectedWifiMacAddressString);
		try {
			networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
			// Search for the Network Interface that has this MAC address (should be the Wi-Fi interface)
			while(networkInterfaceEnumeration.hasMoreElements()) {
				final NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
				byte[] hardwareAddress = networkInterface.getHardwareAddress();
				if(hardwareAddress != null) {
					// Arrays.equals also compares lengths, and the parsed MAC is always six bytes,
					// so only six-byte hardware addresses can match.
					if(Arrays.equals(macAddressBytes, hardwareAddress)) {
						return networkInterface.getName();
					}
				}
			}
		} catch (IOException e) {
		}
		return defaultDeviceName;

	}

}
