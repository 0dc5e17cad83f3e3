package party.liyin.easywifip2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;

import timber.log.Timber;

/**
 * Receiver of the Wi-Fi Direct state broadcasts. WifiP2PService keeps one registered while it runs
 * (with its manager and channel, which logging needs neither of); GroupManager's receiver is one
 * too and acts on the connection changes itself.
 */
public class P2pStateReceiver extends BroadcastReceiver {

    protected P2pStateReceiver() {
    }

    public P2pStateReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Action : %s", intent.getAction());
    }
}
