/*
 * Scans for nearby peers and sends the files chosen earlier to the one the user taps. onCreate
 * copies FileList.instance into selectedFiles, registers a network-state receiver, starts
 * discovery and a 13-second scanTimer, and stops the scan if the location provider it needs is
 * off. Peers that are found go into devices and appear as labels in randomText. Tapping a label
 * finds the peer by alias and passes it to sendTo, whose TransferCallback handles the rest.
 * stopScan, reached from the timer or the location checks, shows a retry layout and releases the
 * transfer manager; retry and a return from location settings call startScan.
 */
package com.sg.ixvetec.all.ui.send.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.accesspoint.HotspotManager;
import com.sg.ixvetec.all.common.database.FileDataBase;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.adapter.TransferAdapter;
import com.sg.ixvetec.all.randomtextview.RandomTextView;
import com.sg.ixvetec.all.transfer.listener.PeerListener;
import com.sg.ixvetec.all.transfer.listener.TransferListener;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;
import com.sg.ixvetec.all.net.worker.FileTypes;
import com.sg.ixvetec.all.ui.view.ConfirmDialog;
import com.sg.ixvetec.all.ui.view.SelectView;
import com.sg.ixvetec.all.util.NetworkUtils;
import com.sg.ixvetec.all.util.WifiHelper;
import com.sg.ixvetec.all.widget.SelectableTextView;
import com.lw.internalmarkiting.ui.activities.BasicActivity;

import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RadarScanActivity extends BasicActivity {
    /**
     * Package-visible so SaveRecordTask can record the sent files.
     */
    FileDataBase fileDataBase;

    private LocationManager locationManager;
    private WifiHelper wifiHelper;
    private FileTypes transferManager;
    private String deviceName;
    /**
     * The peer last chosen for sending; releaseResources and onDestroy cancel its transfer.
     */
    private PeerInfo selectedItem;

    /**
     * Peers reported as connected, each added only once as judged by contains, in the order they
     * arrive.
     */
    private List<PeerInfo> devices = new ArrayList<>();

    private RandomTextView randomText;

    /**
     * Array copy of FileList.instance made in onCreate, so later clears of that list leave the
     * files to send and to record unchanged.
     */
    P2pFileInfo[] selectedFiles;
    ProgressDialog progressDialog;
    /**
     * Creation date formatted as "MMM d, yyyy" in UTC and stored with the send record.
     */
    String dateText;
    private Button retryButton;
    private RelativeLayout retryLayout;
    private RelativeLayout scanLayout;
    RelativeLayout rocketLayout;

    TransferAdapter deviceAdapter;

    /**
     * A 13000 ms window with ticks ignored; when it runs out, stopScan ends the scan. It is
     * cancelled once a peer connects or a device is tapped.
     */
    CountDownTimer scanTimer = new CountDownTimer(13000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            stopScan();
        }
    };

    /**
     * The dialog cannot be dismissed by back: OK opens location settings with request code 300,
     * and Cancel finishes the activity.
     */
    private void showLocationDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("To connect to nearby device we need your location.Your GPS seems to be " +
                "disabled, " +
                "please enable GPS to get application work ?");
        dialog.setPositiveButton("OK", this::onLocationSettingsClicked);
        dialog.setNegativeButton("Cancel", this::onLocationDialogCancel);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Each call stops the previous transferManager and replaces it with a new instance. sendTo and
     * releaseResources act on whichever instance was set last.
     */
    private void discoverDevices() {
        if (transferManager != null) {
            transferManager.stop();
        }
        transferManager = new FileTypes(getApplicationContext());
        PeerInfo peerInfo = new PeerInfo();
        peerInfo.alias = deviceName;
        String ipaddress = null;
        try {
            ipaddress = HotspotManager.getLocalIpAddress();
        } catch (UnknownHostException e) {
        }

        peerInfo.name = TextUtils.isEmpty(ipaddress) ? NetworkUtils.getIpAddress(getApplicationContext()) :
                ipaddress;

        try {
            transferManager.startDiscovery(peerInfo, new PeerListener() {
                @Override
                public void onPeerDisconnected(PeerInfo peer) {
                    // A peer that leaves is removed from both the list and the label cloud.
                    if (peer != null) {
                        devices.remove(peer);
                        randomText.removeText(peer.alias);
                        randomText.show();
                    }
                }

                @Override
                public void onPeerConnected(PeerInfo peer) {
                    // Announcements whose alias equals this device's alias are ignored. Any other
                    // peer cancels the scan window, even one already in devices.
                    if (peer != null && !peer.alias.equals(peerInfo.alias)) {
                        scanTimer.cancel();
                        retryLayout.setVisibility(View.GONE);
                        if (!devices.contains(peer)) {
                            // The first new peer unregisters wifiReceiver so that network changes
                            // stop restarting discovery; later attempts throw
                            // IllegalArgumentException, which is swallowed.
                            try {
                                unregisterReceiver(wifiReceiver);
                            } catch (Exception ignored) {
                            }
                            devices.add(peer);
                            randomText.addText(peer.alias);
                            randomText.show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLocationSettingsClicked(final DialogInterface dialog, final int id) {
        // Request code 300 is the one onActivityResult checks for.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 300);
    }

    private void onLocationDialogCancel(final DialogInterface dialog, final int id) {
        dialog.cancel();
        finish();
    }

    private void onExitConfirmed(View view) {
        finish();
    }

    /**
     * Registered with WifiHelper in onCreate; it cancels the scan window but does not start it
     * again.
     */
    private void restartDiscovery() {
        scanTimer.cancel();
        discoverDevices();
    }

    /**
     * Exiting happens only if the user taps the snackbar's OK action while it is shown.
     */
    private void onExitClicked(View view) {
        Snackbar snack =
                Snackbar.make(view, getResources().getString(R.string.file_transfering_exit),
                        Snackbar.LENGTH_LONG);
        snack.setAction(getResources().getString(R.string.ok), this::onExitConfirmed);
        snack.show();
    }

    private void onRetryClicked(View view) {
        startScan();
    }

    /**
     * The tapped view is cast to SelectableTextView, and its text is treated as an alias; the
     * first peer with that alias receives the files. With exactly one device, the scan layout is
     * swapped for the rocket layout before sending; with two or more, the layouts stay as they
     * are. If no alias matches, nothing is sent, even though the timer is already cancelled and
     * the retry layout hidden.
     */
    private void onDeviceClicked(View view) {
        retryLayout.setVisibility(View.GONE);
        scanTimer.cancel();

        PeerInfo mpeer;
        if (devices.size() == 1) {
            scanLayout.setVisibility(View.GONE);
            rocketLayout.setVisibility(View.VISIBLE);
            String name = ((SelectableTextView) view).getText().toString();
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).alias.equals(name)) {
                    mpeer = devices.get(i);
                    selectedItem = mpeer;
                    sendTo(selectedItem);
                    break;
                }
            }
        } else {
            String name = ((SelectableTextView) view).getText().toString();
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).alias.equals(name)) {
                    mpeer = devices.get(i);
                    selectedItem = mpeer;
                    sendTo(selectedItem);
                    return;
                }
            }
        }
    }

    /**
     * Every network-state broadcast restarts discovery until onPeerConnected unregisters this
     * receiver.
     */
    BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            discoverDevices();
        }
    };

    /**
     * Registration errors are swallowed, so the receiver may simply be absent.
     */
    private void registerWifiReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(wifiReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void sendTo(final PeerInfo mpeer) {
        final PeerInfo[] mpeers = new PeerInfo[1];
        mpeers[0] = mpeer;
        TransferListener listener = new TransferCallback(this, mpeer);
        transferManager.sendFiles(mpeers, selectedFiles, listener);
    }

    /**
     * The chosen peer's transfer is cancelled before the manager stops; failures while stopping
     * are only printed.
     */
    void releaseResources() {
        if (transferManager != null) {
            if (selectedItem != null) {
                transferManager.cancelTransfer(selectedItem);
            }

            try {
                transferManager.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (wifiHelper != null) {
            wifiHelper.stop();
        }
    }

    @Override
    public void finish() {
        SharePrefs prefs = new SharePrefs(this);
        prefs.reset();
        super.finish();
    }

    /**
     * Used by retry. It restarts discovery, which stopScan released, and the 13-second window.
     */
    void startScan() {
        discoverDevices();
        wifiHelper.restart();
        scanLayout.setVisibility(View.VISIBLE);
        scanTimer.start();
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Request 300 comes back from location settings; any other request code restarts the scan
        // directly.
        if (requestCode == 300) {
            final int version = Build.VERSION.SDK_INT;
            // Between Lollipop and M, scanning needs "network" among the allowed providers, alone
            // or listed with others.
            if (version >= Build.VERSION_CODES.LOLLIPOP && version < Build.VERSION_CODES.M) {
                final String locationMethod =
                        Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                if (locationMethod.contains(LocationManager.NETWORK_PROVIDER)) {
                    startScan();
                } else {
                    stopScan();
                    showLocationDialog();
                }
            } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                stopScan();
                showLocationDialog();
            } else {
                startScan();
            }
        } else {
            startScan();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radarscan);

        // The callback is set through a static method, before wifiHelper is created.
        WifiHelper.setCallback(this::restartDiscovery);

        retryLayout = findViewById(R.id.retry_layout);
        selectedFiles = new P2pFileInfo[FileList.instance.size()];
        for (int i = 0; i < FileList.instance.size(); i++) {
            selectedFiles[i] = FileList.instance.get(i);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        Date date = Calendar.getInstance().getTime();
        DateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateText = format.format(date);
        fileDataBase = FileDataBase.getInstance(getApplicationContext());
        // From here until the first new peer connects, each network-state broadcast restarts
        // discovery.
        registerWifiReceiver();

        wifiHelper = new WifiHelper(this);
        retryButton = findViewById(R.id.btnRtry);

        Toolbar m_Toolbar = findViewById(R.id.activity_radar_toolbar);
        setSupportActionBar(m_Toolbar);

        ActionBar mActionBar = getSupportActionBar();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The name comes from FileSelectActivity's extra. Build.DEVICE is used when there is no
        // "name" extra.
        Intent m_intent = getIntent();
        if (m_intent != null && m_intent.hasExtra("name")) {
            deviceName = m_intent.getStringExtra("name");
        } else {
            deviceName = Build.DEVICE;
        }

        TextView name = findViewById(R.id.activity_radar_scan_name);
        name.setText(deviceName);

        FloatingActionButton fab = findViewById(R.id.activity_radar_scan_fab);
        fab.setOnClickListener(v -> {
            onExitClicked(v);
        });

        scanLayout = findViewById(R.id.activity_radar_scan_relative);
        scanLayout.setVisibility(View.VISIBLE);
        rocketLayout = findViewById(R.id.activity_radar_rocket_layout);
        rocketLayout.setVisibility(View.GONE);

        deviceAdapter = new TransferAdapter(this);
        RecyclerView m_recyclerView = findViewById(R.id.recyclerview);
        m_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        m_recyclerView.setItemAnimator(null);
        m_recyclerView.setAdapter(deviceAdapter);

        randomText = findViewById(R.id.activity_radar_rand_textview);
        randomText.setMode(2);

        retryButton.setOnClickListener(v -> onRetryClicked(v));
        randomText.setOnRippleViewClickListener(v -> onDeviceClicked(v));

        // Discovery and the timer start before the location checks, so a failed check calls
        // stopScan right away and undoes them.
        discoverDevices();
        scanTimer.start();

        final int version = Build.VERSION.SDK_INT;

        if (version >= Build.VERSION_CODES.LOLLIPOP &&
                version < Build.VERSION_CODES.M) {
            final String locationMethod =
                    Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            if (!locationMethod.contains(LocationManager.NETWORK_PROVIDER)) {
                stopScan();
                showLocationDialog();
            }
        } else if (version >= Build.VERSION_CODES.M) {
            final boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                stopScan();
                showLocationDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Besides stopping the scan pieces, this resets the global selection count and empties
        // FileList.instance.
        super.onDestroy();
        // The scan window, the Wi-Fi helper and the network receiver end with the screen.
        scanTimer.cancel();
        wifiHelper.stop();
        try {
            unregisterReceiver(wifiReceiver);
        } catch (Exception ignored) {
        }
        if (transferManager != null) {
            if (selectedItem != null) {
                transferManager.cancelTransfer(selectedItem);
            }
            try {
                transferManager.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SelectView.setSelectedCount(0);
        FileList.instance.clearList();
    }

    /**
     * FileList.instance is emptied while selectedFiles keeps its copy. releaseResources stops
     * transferManager, so a later startScan relies on discoverDevices to build a new one.
     */
    void stopScan() {
        wifiHelper.stop();
        retryLayout.setVisibility(View.VISIBLE);
        scanLayout.setVisibility(View.GONE);
        FileList.instance.clear();
        releaseResources();
    }
}
