/*
 * Screen for Wi-Fi Direct pairing with two paths. Create starts a P2P group: it obtains the
 * manager and a channel, applies the stored device name and creates the group. On success it
 * requests the group info and shows the derived name and passphrase. Join scans Wi-Fi networks,
 * and ScanReceiver puts those whose SSID contains DIRECT into a list. Tapping an entry connects to
 * it as WPA-PSK, using the password typed in tvPassword. The scan receiver is registered on the
 * first scan and unregistered in onDestroy.
 */
package com.sg.ixvetec.all.wifidirect;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.lw.internalmarkiting.ui.activities.BaseActivity;
import com.sg.ixvetec.all.App;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.AbstractGroupBinding;
import com.sg.ixvetec.all.common.prefs.SharePrefs;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

@SuppressLint("MissingPermission")
public class PeerListActivity extends BaseActivity<AbstractGroupBinding> {

    /**
     * Set by ScanReceiver once a batch of results has been delivered.
     */
    boolean scanCompleted;
    /**
     * A single receiver instance, so onDestroy unregisters the same object the first scan
     * registered.
     */
    ScanReceiver scanReceiver = new ScanReceiver();
    private WifiManager wifiManager;
    private WifiP2pManager p2pManager;
    private WifiP2pManager.Channel p2pChannel;
    private ArrayAdapter<ScanResult> resultAdapter;
    private SharePrefs deviceNameProvider;

    /**
     * Adds a WPA-PSK configuration, then looks for the configured network with the same quoted
     * SSID, enables it and reconnects. It returns true whether or not a match was found, and false
     * only when an exception is thrown.
     */
    private boolean connectToNetwork(ScanResult result) {
        String networkSSID = result.SSID;
        String networkPassword = "";
        // A null text leaves the password empty, so the key becomes two quote characters.
        if (binding.tvPassword.getText() != null) {
            networkPassword = binding.tvPassword.getText().toString();
        }
        try {
            WifiConfiguration wifiConfig = new WifiConfiguration();
            // WifiConfiguration expects quoted strings. For example, SSID Phone is stored as
            // "Phone", quotes included.
            wifiConfig.SSID = String.format("\"%s\"", networkSSID);
            wifiConfig.preSharedKey = String.format("\"%s\"", networkPassword);

            wifiConfig.status = WifiConfiguration.Status.ENABLED;
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            Timber.d(wifiConfig.SSID);
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.addNetwork(wifiConfig);
            Timber.d(wifiConfig.SSID);
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration i : list) {
                if (i.SSID != null && i.SSID.equals("\"" + networkSSID + "\"")) {
                    wifiManager.disconnect();
                    // Passing true disables the other configured networks, so the device attaches
                    // to this one.
                    wifiManager.enableNetwork(i.networkId, true);
                    wifiManager.reconnect();
                    Timber.d(i.SSID);
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Strips the "DIRECT-xx-" prefix from a Wi-Fi Direct group name
    private String extractPeerName(String networkName) {
        // find() matches anywhere in the name. For example, "DIRECT-ab-Pixel" gives "Pixel".
        // "DIRECT--Phone" fails the pattern, the replace gives "-Phone", and the dash strip yields
        // "Phone".
        Pattern pattern = Pattern.compile("DIRECT-.{2}-(.+)");
        Matcher matcher = pattern.matcher(networkName);
        String peerNameLabel = null;
        if (matcher.find()) {
            peerNameLabel = matcher.group(1);
        } else {
            peerNameLabel = networkName.replace("DIRECT-", "");
        }
        if (peerNameLabel != null && peerNameLabel.startsWith("-")) {
            peerNameLabel = peerNameLabel.substring(1);
        }
        return peerNameLabel;
    }

    /**
     * The channel is created once and reused, while the manager and prefs are fetched again on
     * each call. The main looper makes P2P callbacks run on the UI thread, so showGroupInfo can
     * touch views.
     */
    private void initP2p() {
        p2pManager = (WifiP2pManager) activity.getSystemService(Context.WIFI_P2P_SERVICE);
        if (p2pChannel == null) {
            p2pChannel = p2pManager.initialize(activity, Looper.getMainLooper(), null);
        }
        deviceNameProvider = new SharePrefs(activity);
    }

    private void showGroupInfo(String networkName, String passphrase) {
        // For example, name Pixel and pass abc123 show as "Group Name : Pixel " with "Group Pass :
        // abc123" on the next line.
        String info = "Group Name : " + networkName + " \nGroup Pass : " + passphrase;
        binding.tvGroupInfo.setText(info);
    }

    private void onStartGroupClick(View view) {
        startGroup();
    }

    private void onScanClick(View view) {
        startScan();
    }

    /**
     * The receiver fills the adapter created here, so the adapter and receiver are set up before
     * the scan starts. The first scan registers the receiver; onDestroy unregisters it.
     */
    private void startScan() {
        // wifiManager is null until the first scan, so it doubles as the flag for registering the
        // receiver.
        boolean firstScan = wifiManager == null;
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each scan creates a fresh adapter. The receiver fills it through this field, so results
        // from an earlier scan disappear.
        resultAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_expandable_list_item_1);
        if (firstScan) {
            registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
        binding.list.setAdapter(resultAdapter);
        wifiManager.startScan();

        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the tapped position from the current adapter, the same one the receiver
                // fills.
                connectToNetwork(resultAdapter.getItem(position));
            }
        });
    }

    /**
     * Keeps only results whose SSID contains DIRECT; each batch replaces the list. scanCompleted
     * is set after the first delivered batch.
     */
    class ScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<ScanResult> results = wifiManager.getScanResults();
            resultAdapter.clear();
            for (int i = 0; i < results.size(); i++) {

                StringBuilder sb = new StringBuilder();
                String s = results.get(i).SSID;
                // The match is case-sensitive and finds DIRECT anywhere in the SSID. Other
                // networks never reach the list.
                if (s.contains("DIRECT")) {
                    sb.append("SSID:").append(s).append("\n");
                    sb.append("BSSID:").append(results.get(i).BSSID).append("\n");
                    sb.append("Capabilities:").append(results.get(0).capabilities).append("\n");
                    sb.append("Frequency:").append(results.get(i).frequency).append("\n");
                    sb.append("Level:").append(results.get(i).level).append("\n");
                    sb.append("\n");
                    resultAdapter.add(results.get(i));
                }
            }
            resultAdapter.notifyDataSetChanged();
            scanCompleted = true;
        }
    }

    // setDeviceName is a hidden API, so it is invoked via reflection
    private void applyDeviceName() {
        try {
            // getMethod finds only public methods. Any failure, such as a missing method or a
            // failed invoke, is printed and ignored, so group creation still goes ahead. The null
            // listener means no result is reported.
            Method m = p2pManager.getClass().getMethod("setDeviceName", new Class[]{
                    WifiP2pManager.Channel.class, String.class, WifiP2pManager.ActionListener.class});
            String deviceName = deviceNameProvider.getDeviceName();
            m.setAccessible(true);
            m.invoke(p2pManager, p2pChannel, deviceName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The group name and passphrase exist only once the group has been created, so the info
     * request is chained from onSuccess. Failure only shows a toast.
     */
    private void createGroup(GroupInfoCallback callback) {
        p2pManager.createGroup(p2pChannel, new WifiP2pManager.ActionListener() {
            @Override
            public void onFailure(int reason) {
                Toast.makeText(App.getInstance(), "P2P group creation failed. Retry.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Timber.d("Group is created successfully");
                requestGroupInfo(callback);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_peer_list;
    }

    @Override
    protected void initViews() {
        binding.btnCreate.setOnClickListener(this::onStartGroupClick);
        binding.btnJoin.setOnClickListener(this::onScanClick);
    }

    @Override
    protected void onDestroy() {
        // A non-null wifiManager means a scan registered the receiver. Unregistering a receiver
        // that was never registered throws.
        if (wifiManager != null) {
            unregisterReceiver(scanReceiver);
        }
        super.onDestroy();
    }

    public void startGroup() {
        // initP2p must run first, because applyDeviceName and createGroup use the manager, channel
        // and prefs it sets.
        initP2p();
        applyDeviceName();
        createGroup((name, pass) -> {
            showGroupInfo(name, pass);
        });
    }

    public void requestGroupInfo(GroupInfoCallback callback) {
        p2pManager.requestGroupInfo(p2pChannel, new WifiP2pManager.GroupInfoListener() {
            @Override
            public void onGroupInfoAvailable(WifiP2pGroup group) {
                // A null group, a null name or an empty derived label leaves the displayed info
                // unchanged.
                if (group == null) return;
                String passphrase = group.getPassphrase();
                String networkName = group.getNetworkName();
                if (networkName != null) {
                    String peerNameLabel = extractPeerName(networkName);
                    if (!TextUtils.isEmpty(peerNameLabel)) {
                        callback.onGroupInfo(peerNameLabel, passphrase);
                    }
                }
            }
        });
    }
}
