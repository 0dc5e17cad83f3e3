/*
 * Robolectric tests of the Wi-Fi Direct screens, each driving a real activity through its setup
 * lifecycle and then checking its views. The sender and receiver screens only need to inflate a
 * layout. The peer list screen is checked twice. A tapped create button must show the group name
 * and passphrase that the shadow WifiP2pManager returns for the activity's own channel. A tapped
 * join button must list only the scan results whose names start with DIRECT-, join the clicked one
 * with the typed password, and keep exactly one scan receiver until the activity is destroyed.
 */
package com.sg.ixvetec.all.wifidirect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.ui.received.activities.P2pReceiverActivity;
import com.sg.ixvetec.all.ui.send.activities.P2pSenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class P2pScreensTest {

    /**
     * Application context from Robolectric, used to build intents, get system services and inspect
     * registered receivers.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, post-create and resume, then makes the activity visible, so
     * views and click handlers are live when this returns.
     */
    private PeerListActivity open() {
        return Robolectric.buildActivity(PeerListActivity.class, new Intent(app, PeerListActivity.class)).setup().get();
    }

    /**
     * Counts only receivers of the activity's ScanReceiver type that would get a scan-results
     * broadcast. A count of 1 shows that repeated taps registered it once, and 0 shows that
     * destroy unregistered it.
     */
    private long scanReceivers() {
        return shadowOf((Application) app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                .stream().filter(r -> r instanceof PeerListActivity.ScanReceiver).count();
    }

    @Test
    public void senderAndReceiverScreensOpen() {
        for (Class<? extends AppCompatActivity> c : Arrays.asList(P2pSenderActivity.class, P2pReceiverActivity.class)) {
            AppCompatActivity a = Robolectric.buildActivity(c, new Intent(app, c)).setup().get();
            // A content root with exactly one child means the screen set its layout; the simple
            // class name labels which screen failed.
            assertEquals(c.getSimpleName(), 1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
        }
    }

    @Test
    public void createsGroupAndShowsNameAndPassword() {
        PeerListActivity activity = open();
        activity.findViewById(R.id.btnCreate).performClick();
        WifiP2pGroup group = new WifiP2pGroup();
        group.setNetworkName("DIRECT-xy-Phone");
        group.setPassphrase("secret12");
        WifiP2pManager p2p = (WifiP2pManager) app.getSystemService(Context.WIFI_P2P_SERVICE);
        // Group info is keyed on the activity's private p2pChannel field, read by reflection, so
        // renaming that field breaks this test.
        shadowOf(p2p).setGroupInfo(ReflectionHelpers.getField(activity, "p2pChannel"), group);
        // Runs the callbacks queued on the main looper, including the group-info answer, before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected name is Phone, not DIRECT-xy-Phone, so the screen shows the network name
        // without its DIRECT-xy- prefix; note the space before the line break.
        assertEquals("Group Name : Phone \nGroup Pass : secret12", ((TextView) activity.findViewById(R.id.tvGroupInfo)).getText().toString());
    }

    @Test
    public void listsDirectNetworksAndJoinsOneWithTypedPassword() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Two of the three results are Wi-Fi Direct groups; HomeNet is there to be filtered out.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("DIRECT-ab-Tab", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -50, 2437),
                ShadowScanResult.newInstance("DIRECT-cd-Phone", "02:00:00:00:00:03", "[WPA2-PSK-CCMP]", -60, 2462)));
        ActivityController<PeerListActivity> screen = Robolectric.buildActivity(PeerListActivity.class, new Intent(app, PeerListActivity.class)).setup();
        PeerListActivity activity = screen.get();
        activity.findViewById(R.id.btnJoin).performClick();
        activity.findViewById(R.id.btnJoin).performClick(); // tapped twice, then a scan of the system's own
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Delivers the broadcast before the receivers are counted and the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scanReceivers());
        ListView list = activity.findViewById(R.id.list);
        // Two items: HomeNet is dropped and the rest keep scan order, so DIRECT-cd-Phone sits at
        // position 1.
        assertEquals(2, list.getCount());
        assertEquals("DIRECT-cd-Phone", ((ScanResult) list.getItemAtPosition(1)).SSID);

        ((TextView) activity.findViewById(R.id.tvPassword)).setText("pass1234");
        // Clicking position 1 (no view, id 1) must join DIRECT-cd-Phone using the text already
        // typed into tvPassword.
        list.performItemClick(null, 1, 1);
        // SSID and key are stored inside double quotes, the form WifiConfiguration uses for
        // plain-text values.
        assertEquals("\"pass1234\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
        assertEquals("\"DIRECT-cd-Phone\"", wifi.getConfiguredNetworks().get(0).SSID);
        screen.destroy();
        assertEquals(0, scanReceivers());
    }
}
