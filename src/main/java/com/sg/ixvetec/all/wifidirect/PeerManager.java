/*
 * Runs the joining side of a Wi‑Fi Direct transfer using the plain Wi‑Fi API. start() registers
 * StateReceiver and begins a scan every 10 seconds; the results are filtered to SSIDs containing
 * "DIRECT" and passed to the ScanCallback. connect() saves and enables the chosen group network.
 * When the supplicant completes on that DIRECT- network, a socket client starts one second later.
 * Once the client reaches the server, scanning stops and supplicantReceiver takes over, tearing
 * the link down if Wi‑Fi drops or moves to another network. disconnect() removes the group's saved
 * configuration and resets the view.
 */
package com.sg.ixvetec.all.wifidirect;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.sg.ixvetec.all.util.NetworkUtils;
import com.sg.ixvetec.all.ui.main.ConnectionView;
import com.xuhao.didi.core.database.TransferableFile;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PeerManager {

  private ConnectionView connectionView;
  private Context context;
  private WifiManager wifiManager;

  private StateReceiver stateReceiver;

  /**
   * Set by connect() to the SSID being joined and cleared once the server is reached. This keeps
   * later COMPLETED events from starting a second client.
   */
  private String connectedSsid = "";
  private ScanCallback scanCallback;
  private Handler handler;
  /**
   * Reposts itself every 10000 ms on the main handler until stopMonitoring() removes it. A scan is
   * started only after initWifiManager() has run.
   */
  private final Runnable scanRunnable = new Runnable() {
    @Override
    public void run() {
      if (wifiManager != null) {
        wifiManager.startScan();
      }
      handler.postDelayed(scanRunnable, 10000);
    }
  };
  /**
   * -1 when idle and after disconnect(); 6 once the socket reaches the server. No other value is
   * assigned here.
   */
  private int connectionState = -1;

  public PeerManager(Context context) {
    this.context = context;
    this.handler = new Handler(Looper.getMainLooper());
  }

  private void stopSocket() {
    SocketManager.INSTANCE.stop();
  }

  /**
   * Monitoring stops first, so scanning and StateReceiver end before supplicantReceiver starts
   * watching the established link.
   */
  private void onServerConnected(String deviceName) {
    Timber.d("Socket connection completed with server");
    stopMonitoring();
    // 6: socket connection with the server established
    connectionState = 6;
    connectionView.onConnected(deviceName);
    connectedSsid = "";
    registerSupplicantReceiver();
  }

  private void registerSupplicantReceiver() {
    IntentFilter intentFilter = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
    context.registerReceiver(supplicantReceiver, intentFilter);
  }

  private void startClientConnection() {
    // The socket reports on its own thread; the view and the receiver are handled on the main one.
    SocketManager.startClient(deviceName -> handler.post(() -> onServerConnected(deviceName)));
  }

  /**
   * Registered only after the socket connects. From then on it is the only receiver watching
   * supplicant changes.
   */
  private BroadcastReceiver supplicantReceiver = new BroadcastReceiver() {

    // After disconnecting, the receiver removes itself, so one drop is handled once until the next
    // server connection registers it again.
    private void resetConnection() {
      disconnect();
      unregisterSupplicantReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action == null) {
        return;
      }
      Timber.d("Wifi action %s", action);
      SupplicantState state = intent.getParcelableExtra("newState");
      if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
        Timber.d("Wifi state %s", state);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = "";
        if (wifiInfo != null) {
          ssid = NetworkUtils.normalizeSsid(wifiInfo.getSSID());
        }
        // A DISCONNECTED supplicant state while connected (6) resets the link. So does completing
        // on a network whose SSID lacks the DIRECT- prefix, for example "HomeNet"; in that case
        // disconnect() finds no group config to remove and only resets state and view.
        if (connectionState == 6 && state.equals(
            SupplicantState.DISCONNECTED)) {
          resetConnection();
        } else if (ssid.startsWith("DIRECT-") == false && state.equals(SupplicantState.COMPLETED)) {
          resetConnection();
        }
      }
    }
  };

  private void unregisterSupplicantReceiver() {
    try {
      context.unregisterReceiver(supplicantReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The same StateReceiver instance is reused each time; both start() and connect() call this.
   */
  private void registerStateReceiver() {
    if (stateReceiver == null) {
      stateReceiver = new StateReceiver();
    }
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    // These two raw-string actions match no branch in StateReceiver, so they only produce the
    // first log line there.
    intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
    intentFilter.addAction("action_lohs_changed");
    intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

    context.registerReceiver(stateReceiver, intentFilter);
  }

  /**
   * Removes every saved configuration whose SSID matches the current group (DIRECT-) network, so
   * the device does not rejoin it on its own; the user's own networks stay saved. The view is then
   * reset.
   */
  @SuppressLint("MissingPermission")
  public void disconnect() {
    // The state is reset and the socket closed before saved networks are touched. This holds even
    // when wifiManager is still null.
    connectionState = -1;
    stopSocket();
    Timber.d("Closing connection");
    try {
      if (wifiManager != null) {
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String currentSSID = "";
        if (wifiInfo != null) {
          currentSSID = NetworkUtils.normalizeSsid(wifiInfo.getSSID());
        }
        final List<WifiConfiguration> networkConfigurationList = wifiManager.getConfiguredNetworks();
        // Example: current SSID "DIRECT-xy-Tab", saved configs "DIRECT-xy-Tab" (id 4) and "Office"
        // (id 2). Only 4 is collected and then removed.
        List<Integer> removeNetworkIds = new ArrayList<>();
        for (WifiConfiguration wifiConfiguration : networkConfigurationList) {
          String configuredSsid = NetworkUtils.normalizeSsid(
              wifiConfiguration.SSID);
          // With no current SSID, or a current network that is no group, nothing is removed.
          if (currentSSID.startsWith("DIRECT-") && configuredSsid.equals(currentSSID)) {
            removeNetworkIds.add(wifiConfiguration.networkId);
          }
        }
        if (removeNetworkIds.size() > 0) {
          for (int i = 0; i < removeNetworkIds.size(); i++) {
            wifiManager.removeNetwork(removeNetworkIds.get(i));
          }
        }
        Timber.d("Connection Removed");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // disconnect() can run before start() has supplied a view.
    if (connectionView != null) {
      connectionView.onReset();
    }
  }

  public void connect(String ssid, String password) {
    registerStateReceiver();
    connectionView.onTransferRejected(NetworkUtils.getDisplayName(ssid));
    try {
      connectedSsid = ssid;
      WifiConfiguration connectionConfig = new WifiConfiguration();
      // WifiConfiguration expects the SSID and passphrase wrapped in double quotes. The same
      // quoted form is matched against saved configs below.
      connectionConfig.SSID = "\"" + ssid + "\"";
      connectionConfig.preSharedKey = "\"" + password + "\"";
      connectionConfig.status = WifiConfiguration.Status.ENABLED;
      connectionConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
      connectionConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
      connectionConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
      connectionConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
      connectionConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
      wifiManager.addNetwork(connectionConfig);
      Timber.d("Connecting to : " + connectionConfig.SSID);
      // Without fine-location permission the network stays saved but is not enabled, and the
      // method returns quietly.
      if (ContextCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        return;
      }
      List<WifiConfiguration> networkList = wifiManager.getConfiguredNetworks();
      // The first saved config with the quoted SSID wins. The sequence disconnect, enableNetwork
      // with disableOthers true, then reconnect moves the device onto it.
      for (WifiConfiguration i : networkList) {
        if (i.SSID != null && i.SSID.equals("\"" + ssid + "\"")) {
          wifiManager.disconnect();
          wifiManager.enableNetwork(i.networkId, true);
          wifiManager.reconnect();
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initWifiManager() {
    // Taken from the application context; must run before connect() or disconnect() can act.
    wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
  }

  public void sendFiles(List<TransferableFile> files) {
    SocketManager.INSTANCE.sendFiles(files);
  }

  /**
   * The view and callback are stored before the receiver is registered and the first scan is
   * posted, because both of those read them.
   */
  public void start(ConnectionView connectionView, ScanCallback scanCallback) {
    this.scanCallback = scanCallback;
    this.connectionView = connectionView;
    initWifiManager();
    registerStateReceiver();
    handler.post(scanRunnable);
  }

  /**
   * Ends the scan loop and StateReceiver. An unregister without a prior register throws, which the
   * catch absorbs, so repeated calls are harmless.
   */
  public void stopMonitoring() {
    try {
      handler.removeCallbacks(scanRunnable);
      context.unregisterReceiver(stateReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  class StateReceiver extends BroadcastReceiver {

    public StateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action == null) {
        return;
      }
      Timber.d("Wifi action %s", action);
      SupplicantState state = intent.getParcelableExtra("newState");
      if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
        Timber.d("Wifi state %s", state);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = "";
        if (wifiInfo != null) {
          ssid = NetworkUtils.normalizeSsid(wifiInfo.getSSID());
        }
        if (connectionState == 6 && state.equals(
            SupplicantState.DISCONNECTED)) {
          disconnect();
        }
        // Completing on the SSID passed to connect(), which must start with DIRECT-, schedules the
        // socket client 1000 ms later on the main handler.
        if (SupplicantState.isValidState(state)) {
          if (connectedSsid.startsWith("DIRECT-") && ssid.equals(connectedSsid) && state.equals(
              SupplicantState.COMPLETED)) {
            handler.postDelayed(() -> startClientConnection(), 1000);
          } else if (ssid.startsWith("DIRECT-") == false && state.equals(SupplicantState.COMPLETED)) {
            disconnect();
          }
        }
      } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
        // This branch only logs.
        int wifState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        Timber.d("Network state : %s", info.getState());
        switch (wifState) {
          case WifiManager.WIFI_STATE_DISABLING:
            Timber.d("Wifi disabling");
            break;

          case WifiManager.WIFI_STATE_DISABLED:
            Timber.d("Wifi disabled");
            break;

          case WifiManager.WIFI_STATE_ENABLING:
            Timber.d("Wifi enabling");
            break;

          case WifiManager.WIFI_STATE_ENABLED:
            Timber.d("Wifi enabled");
            break;

          default:
        }
      } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
        // With the values set in this class, results are ignored only while the socket connection
        // is up (state 6).
        if (connectionState >= 5) {
          /*Do nothing*/
        } else {
          List<ScanResult> scanResults = wifiManager.getScanResults();
          List<ScanResult> items = new ArrayList<>();
          for (int i = 0; i < scanResults.size(); i++) {
            StringBuilder stringBuilder = new StringBuilder();
            ScanResult scanResult = scanResults.get(i);
            String name = scanResult.SSID;
            // The match is case-sensitive and can fall anywhere in the SSID. Matching results keep
            // their scan order in the list passed on.
            if (name.contains("DIRECT")) {
              stringBuilder.append("SSID:").append(scanResult.SSID).append("\n")
                  .append("BSSID:").append(scanResults.get(i).BSSID).append("\n")
                  .append("Capabilities:").append(scanResults.get(0).capabilities).append("\n")
                  .append("Frequency:").append(scanResults.get(i).frequency).append("\n")
                  .append("Level:").append(scanResults.get(i).level).append("\n\n");

              items.add(scanResults.get(i));
            }
          }
          Timber.d("Scan results %s", items);
          // Called on every scan, even when no SSID matched, in which case the list is empty.
          scanCallback.onScanResults(items);
        }
      }
    }
  }

  /**
   * Receives the filtered scan results from StateReceiver, on the main thread that broadcast
   * receivers registered without a handler run on.
   */
  public interface ScanCallback {

    void onScanResults(List<ScanResult> scanResults);
  }
}
