/*
 * Feeds WifiHelper a scan holding one hotspot named with AppPrefix.lockTag, then a Wi-Fi connected
 * broadcast for that SSID, and expects the static callback to fire. The callback is set before the
 * helper is built, and each broadcast is followed by draining the main looper so its receiver
 * runs.
 */
package com.sg.ixvetec.all.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.sg.ixvetec.all.settings.AppPrefix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

/** The radar's Wi-Fi helper: it finds the receiver's hotspot in a scan, joins it and reports the connection. */
@RunWith(RobolectricTestRunner.class)
public class WifiHelperTest {

    @Test
    public void joiningTheReceiversHotspotIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A one-element array lets the lambda record the call.
        boolean[] connected = {false};
        WifiHelper.setCallback(() -> connected[0] = true);
        new WifiHelper(app);

        ScanResult hotspot = new ScanResult();
        // The SSID starts with AppPrefix.lockTag, the prefix that marks the receiver's hotspot in
        // this test.
        hotspot.SSID = AppPrefix.lockTag + "-Pixel-42";
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(hotspot.SSID);
        // The connection info reports the hotspot's SSID, so the CONNECTED broadcast below refers
        // to the network the helper joined.
        shadowOf(wifi).setConnectionInfo(joined);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
    }
}
