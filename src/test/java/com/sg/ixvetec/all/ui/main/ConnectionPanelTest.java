/*
 * Drives the connection panel inside a real MainActivity: creating a Wi-Fi Direct group, listing
 * DIRECT- networks to join, and joining with a typed password or a scanned QR payload. It also
 * covers disconnecting and the password and payload rules. setUp grants fine location and enables
 * GPS before the activity is built, then opens the panel. tearDown stops the SocketManager server
 * that group creation starts. Buttons are found by content description and labels by text, and
 * joins are checked through the shadow WifiManager's saved networks and last enabled network.
 */
package com.sg.ixvetec.all.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.util.NetworkUtils;
import com.sg.ixvetec.all.widget.SelectableTextView;
import com.sg.ixvetec.all.wifidirect.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionPanelTest {
    private MainActivity activity;
    private ConnectionView panel;
    private WifiManager wifi;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so MainActivity sees location access and GPS on
        // from its first start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        panel = activity.findViewById(R.id.viewConnection);
        panel.showPanel();
    }

    @After
    public void tearDown() {
        // SocketManager.INSTANCE is shared across tests; its server is stopped here so it cannot
        // still be live when the next test starts.
        SocketManager.INSTANCE.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Taps the panel's button described by the string, as a user would.
    private void tap(int description) {
        ArrayList<View> found = new ArrayList<>();
        panel.findViewsWithText(found, activity.getString(description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    // The text of the shown label starting with start, or null.
    private String shown(String start) {
        // Because matching is by containment ignoring case, this returns the first label that
        // contains start anywhere, not only one that begins with it.
        ArrayList<View> found = new ArrayList<>();
        panel.findViewsWithText(found, start, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }

    /**
     * Depth-first walk that collects SelectableTextViews in layout order, which is the order
     * joinListsTheDirectGroups asserts.
     */
    private static void peers(View v, List<SelectableTextView> out) {
        if (v instanceof SelectableTextView) out.add((SelectableTextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) peers(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Only the SSID varies; BSSID, WPA2-PSK capabilities, -50 dBm and 2412 MHz are the same for
     * every result.
     */
    private static ScanResult scan(String ssid) {
        return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "[WPA2-PSK]", -50, 2412);
    }

    private WifiConfiguration saved(String ssid) {
        // Saved configurations hold the SSID in double quotes, so the lookup adds them; it returns
        // null when nothing matches.
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) if (c.SSID.equals("\"" + ssid + "\"")) return c;
        return null;
    }

    /**
     * The pre-shared key is stored quoted too. The network with that config's id must also be the
     * last one enabled, meaning the join was actually started.
     */
    private void assertJoined(String ssid, String password) {
        WifiConfiguration c = saved(ssid);
        assertEquals("\"" + password + "\"", c.preSharedKey);
        assertEquals(c.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void createGroupShowsNamePasswordAndQrCode() throws Exception {
        tap(R.string.create_group);
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = info.isGroupOwner = true;
        info.groupOwnerAddress = InetAddress.getLoopbackAddress();
        WifiP2pGroup group = new WifiP2pGroup();
        group.setNetworkName("DIRECT-ab-Host");
        group.setPassphrase("pass_123");
        // What the system broadcasts once the group has formed.
        activity.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED))
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP, group));
        // Advances the main looper's clock by 4 seconds, running anything the panel posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals("Group Name : DIRECT-ab-Host", shown("Group Name"));
        assertEquals("Password : pass_123", shown("Password"));
        assertTrue(SocketManager.INSTANCE.isServerLive());
        ImageView qr = panel.findViewById(R.id.ivQR);
        assertTrue(qr.isShown());
        // Reads the QR bitmap's pixels and decodes them with zxing. The payload follows
        // buildGroupUrl's S, G, P form, with the loopback group owner written as 127.0.0.1.
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        assertEquals("S=DIRECT-ab-Host&G=127.0.0.1&P=pass_123", link);
        assertEquals("DIRECT-ab-Host", ((TextView) activity.findViewById(R.id.tvGroupName)).getText().toString());
    }

    private List<SelectableTextView> openPeerList() {
        // Of three scan results only the two whose SSID starts with DIRECT- are listed, in scan
        // order; HomeNet is dropped.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("DIRECT-a1-Phone"), scan("HomeNet"), scan("DIRECT-b2-Tab")));
        tap(R.string.join_group);
        idle();
        List<SelectableTextView> found = new ArrayList<>();
        peers(panel, found);
        return found;
    }

    @Test
    public void joinListsTheDirectGroups() {
        List<String> names = new ArrayList<>();
        for (SelectableTextView v : openPeerList()) names.add(v.getText().toString());
        assertEquals(Arrays.asList("DIRECT-a1-Phone", "DIRECT-b2-Tab"), names);
    }

    @Test
    public void pickingAGroupTakesOnlyAGoodPassword() {
        // Picks DIRECT-a1-Phone, the first listed group, which opens the password dialog.
        openPeerList().get(0).performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.content);
        assertNotEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.sure)).getCurrentTextColor()); // on white
        // "abcd123" has 7 characters and gets the size message; "abcd-123" has 8 but a hyphen and
        // gets the format message. Neither saves a network. "abcd_123" then joins and dismisses
        // the dialog.
        String[][] refused = {{"abcd123", activity.getString(R.string.password_size)},
                {"abcd-123", activity.getString(R.string.password_invalid_format)}};
        for (String[] r : refused) {
            password.setText(r[0]);
            dialog.findViewById(R.id.sure).performClick();
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            assertTrue(wifi.getConfiguredNetworks().isEmpty());
        }
        password.setText("abcd_123");
        dialog.findViewById(R.id.sure).performClick();
        assertJoined("DIRECT-a1-Phone", "abcd_123");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scanEntryOpensTheScannerAndItsResultJoinsAndDisconnectKeepsTheUsersNetwork() {
        ArrayList<View> entry = new ArrayList<>();
        panel.findViewsWithText(entry, activity.getString(R.string.scan_qr_code), View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // HomeNet is saved before the QR join, so the disconnect checks below can tell it apart
        // from the group network.
        int home = wifi.addNetwork(new WifiConfiguration() {{ SSID = "\"HomeNet\""; }});
        // Hands the panel a scanner result with request code 100 and the payload under
        // SCAN_RESULT, as the scan screen would return it.
        panel.handleActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", NetworkUtils.buildGroupUrl("127.0.0.1", "DIRECT-c3-Cam", "qrpass12")));
        assertJoined("DIRECT-c3-Cam", "qrpass12");

        WifiInfo current = ShadowWifiInfo.newInstance();
        shadowOf(current).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(current);
        // Connected to HomeNet, disconnecting must keep HomeNet saved under its original id.
        panel.disconnectPeer();
        assertEquals(home, saved("HomeNet").networkId);
        shadowOf(current).setSSID("DIRECT-c3-Cam");
        // Connected to the group's network, disconnecting must remove that network's saved
        // configuration.
        panel.disconnectPeer();
        assertEquals(null, saved("DIRECT-c3-Cam"));
    }

    @Test
    public void passwordAndQrPayloadRules() {
        // An 8-character mix of letters, digits and underscore passes. The rejected cases are 7
        // and 9 characters, a space, and a non-ASCII letter.
        assertTrue(panel.isValidPassword("Ab3_xY9z"));
        for (String bad : new String[]{"abc_123", "abc_12345", "abc 1234", "abcé123"})
            assertFalse(bad, panel.isValidPassword(bad));
        assertEquals("S=DIRECT-xy-A&G=127.0.0.1&P=12345678", NetworkUtils.buildGroupUrl("127.0.0.1", "DIRECT-xy-A", "12345678"));
        // The surrounding quotes and the "DIRECT-xy-" prefix are removed, leaving "A".
        assertEquals("A", NetworkUtils.getDisplayName("\"DIRECT-xy-A\""));
    }
}
