/*
 * Calls enableAp on a plain Robolectric application and reads back the saved networks of the
 * shadow WifiManager.
 */
package com.sg.ixvetec.all.common.accesspoint;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiApHelperTest {

    /** The hotspot's network takes the security asked for; a platform without the AP switch (SDK 35 has none) answers false. */
    @Test
    public void enableApKeepsTheAskedSecurityAndAnswersFalseWithoutTheSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(WifiApHelper.getInstance(app).enableAp("Share", WifiConfiguration.KeyMgmt.WPA_PSK));
        List<WifiConfiguration> saved = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks();
        // The newest saved entry is taken as the hotspot's, so the configuration is stored even
        // though enabling failed; an empty list would throw IndexOutOfBoundsException here.
        assertTrue(saved.get(saved.size() - 1).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }
}
