/*
 * Checks that the running WifiP2PService holds three resources and gives all of them back on
 * destroy. These are a notification with id 110 on a channel named Wi-Fi Direct, one active Wi-Fi
 * lock and a registered P2pStateReceiver.
 */
package party.liyin.easywifip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.sg.ixvetec.all.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WifiP2PServiceTest {

    @Test
    public void runningServiceHoldsNotificationLockAndReceiverUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Calls create() and then startCommand with flags 0 and start id 1, as the system would
        // when starting the service.
        ServiceController<WifiP2PService> service = Robolectric.buildService(WifiP2PService.class).create().startCommand(0, 1);

        // This is null if nothing was posted under id 110, which makes the next line fail.
        Notification n = shadowOf(nm).getNotification(110);
        assertEquals(R.drawable.ic_wifi_black_24dp, n.getSmallIcon().getResId());
        assertEquals("Wi-Fi Direct", nm.getNotificationChannel(n.getChannelId()).getName().toString());
        // Counts locks acquired and not yet released, so 1 means the service took exactly one.
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof P2pStateReceiver));

        service.destroy();
        // No notification is left posted after destroy.
        assertEquals(0, shadowOf(nm).size());
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof P2pStateReceiver));
    }
}
