/*
 * Receiving screen of a file transfer: it opens a Wi-Fi hotspot for senders to join, advertises
 * this device for discovery and accepts incoming files. onCreate builds the views, then calls
 * setupHotspot and startReceiving. Hotspot setup depends on the API level. Before API 26,
 * HotspotManager opens an access point and reports back through onStateChanged. From API 26, the
 * WRITE_SETTINGS check, location permission and a GPS check lead to a system local-only hotspot.
 * Received files go into the shared FileList, the adapter and the database, and onDestroy tears
 * down the hotspot and transfer and hands media files to the scanner.
 */
package com.sg.ixvetec.all.ui.received.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.sg.ixvetec.all.App;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.TransferAdapter;
import com.sg.ixvetec.all.common.accesspoint.HotspotManager;
import com.sg.ixvetec.all.common.database.FileDataBase;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.settings.PrefStore;
import com.sg.ixvetec.all.transfer.listener.PeerListener;
import com.sg.ixvetec.all.transfer.listener.TransferCallback;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;
import com.sg.ixvetec.all.net.worker.FileTypes;
import com.sg.ixvetec.all.ui.view.ConfirmDialog;
import com.sg.ixvetec.all.util.NetworkUtils;
import com.sg.ixvetec.all.util.ToastUtils;
import com.sg.ixvetec.all.randomtextview.RandomTextView;
import com.lw.internalmarkiting.ui.activities.BasicActivity;
import com.xuhao.didi.core.storage.FileManager;

import java.io.File;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class ReceiveActivity extends BasicActivity implements
        HotspotManager.OnApStateListener, DialogInterface.OnClickListener {

    private NotificationManager notificationManager;
    private LocationManager locationManager;
    /**
     * Set in onStarted of the local-only hotspot (API 26+) and closed by stopHotspot through
     * closeReservation; null until the hotspot starts.
     */
    private WifiManager.LocalOnlyHotspotReservation reservation;
    private WifiManager wifiManager;
    /**
     * Created in setupHotspot; its access point is used only below API 26, but getSsid is also
     * read by showConnectInfo.
     */
    private HotspotManager hotspotManager = null;
    /**
     * Created in startReceiving, so it is null before onCreate reaches that call; onDestroy checks
     * it before stopping.
     */
    private FileTypes transferManager;
    private ProgressDialog progressDialog;
    private String deviceName;
    private ConfirmDialog permissionDialog;
    private TextView statusText;
    private FileDataBase database;
    private RandomTextView radarText;
    /**
     * Supplies the 0–999 suffix that keeps pre-API 26 hotspot names from repeating.
     */
    private Random random = new Random();
    private RelativeLayout layout;
    private TransferAdapter adapter;
    /**
     * Peers seen by discovery, excluding this device and any peer already held according to
     * contains.
     */
    private List<PeerInfo> peers = new ArrayList<>();


    /**
     * Matches the dialog click signature so it can be passed as a method reference to the GPS
     * dialog's positive button.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Not cancelable, so the only way out is the button that opens the location settings screen.
     */
    private void showGpsDialog() {
        ConfirmDialog gpsDialog = new ConfirmDialog(this);
        gpsDialog.setTitle("Enable GPS!");
        gpsDialog.setMessage("Enable GPS in order to turn on hotspot!");
        gpsDialog.setPositiveButton(R.string.ok, this::openLocationSettings);
        gpsDialog.setCancelable(false);
        gpsDialog.show();
    }

    /**
     * Mirrors the two hotspot paths: a reservation from API 26, otherwise the HotspotManager
     * access point. IllegalArgumentException from closing or releasing is ignored so onDestroy can
     * go on with its teardown.
     */
    private void stopHotspot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            closeReservation();
        } else {
            try {
                if (hotspotManager != null && hotspotManager.isApEnabled()) {
                    hotspotManager.closeAp(false);
                    hotspotManager.release(this);
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * From API 26 the progress dialog is closed at once and setup moves to the location permission
     * path. Below 26 the SSID is app name without spaces, model, and a random number. For example,
     * app name "App Name", model "ModelX" and draw 417 give "AppName-ModelX-417"; spaces in the
     * model are kept.
     */
    private void startHotspot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progressDialog.dismiss();
            requestPermissions();
        } else {
            String ssid = PrefStore.appName.replace(" ", "") + "-" + Build.MODEL + "-" + random.nextInt(1000);
            hotspotManager.setSsid(ssid);
            boolean isCreated = hotspotManager.openAp();
            // Only an immediate failure is handled here; success or a later error arrives through
            // onStateChanged.
            if (!isCreated) {
                if (progressDialog != null) progressDialog.dismiss();
                ToastUtils.showToast(App.getInstance(), getString(R.string.wifi_hotspot_fail));
            }
        }
    }

    /**
     * Only picture, music and video entries are broadcast for scanning. An exception on one entry
     * is swallowed so the rest are still scanned, and the shared list is cleared afterwards in
     * every case.
     */
    private void notifyMediaScanner() {
        for (P2pFileInfo fileInfo : FileList.instance) {
            try {
                if (fileInfo.type == FileManager.PIC ||
                        fileInfo.type == FileManager.MUSIC ||
                        fileInfo.type == FileManager.VIDEO) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(fileInfo.path)));
                    sendBroadcast(intent);
                }
            } catch (Exception e) {
            }
        }
        FileList.instance.clearList();
    }

    /**
     * This device is advertised under deviceName. Its IP address comes from HotspotManager, with
     * NetworkUtils as the fallback when that lookup fails or returns empty.
     */
    private void startReceiving() {
        transferManager = new FileTypes(getApplicationContext());

        final PeerInfo peerInfo = new PeerInfo();
        peerInfo.alias = deviceName;

        String ipAddress = null;
        try {
            ipAddress = HotspotManager.getLocalIpAddress();
        } catch (UnknownHostException ignored) {
        }

        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = NetworkUtils.getIpAddress(getApplicationContext());
        }
        peerInfo.name = ipAddress;

        try {
            // A failure to start discovery is only printed, so receiving below still starts.
            transferManager.startDiscovery(peerInfo, new PeerListener() {
                @Override
                public void onPeerDisconnected(PeerInfo peerInfo) {

                }

                @Override
                public void onPeerConnected(PeerInfo peer) {
                    // Drops null peers, a peer with this device's own alias (its own announcement)
                    // and repeats.
                    if (peer == null || peer.alias.equals(peerInfo.alias) || peers.contains(peer))
                        return;
                    peers.add(peer);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        transferManager.startReceive(new TransferCallback() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public boolean onFileRequest(final PeerInfo peer, final P2pFileInfo[] files) {
                if (peer != null) {
                    radarText.addText(peer.alias);
                    radarText.show();
                    Date dateCalendar = Calendar.getInstance().getTime();
                    @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    final String formattedDate = dateFormat.format(dateCalendar);
                    dateFormat.format(dateCalendar);

                    if (files != null && files.length > 0) {
                        // Each file is added to the shared FileList only if not already there, and
                        // the adapter is refreshed once per file.
                        for (final P2pFileInfo info : files) {
                            if (!FileList.instance.contains(info)) {
                                FileList.instance.add(info);
                            }
                            adapter.refresh();
                        }
                        // One history row per file of the request
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                database.insertFiles(peer.alias, formattedDate, files, FileManager.RECEIVED);
                                return null;
                            }
                        }.execute();
                    }
                }
                return false;
            }

            @Override
            public void onProgress(P2pFileInfo info) {
                try {
                    adapter.addOrUpdate(info);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.file_receive_completed));
                finish();
            }

            @Override
            public void onError(int type, String info) {
                if (type == FileTypes.ABORT_RECEIVE) {
                    ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.send_abort_self), info));
                    finish();
                }
            }
        });
    }

    /**
     * Both buttons use this activity as listener; onClick tells them apart by the button id. Must
     * run before setupHotspot, which may show this dialog.
     */
    private void createPermissionDialog() {
        permissionDialog = new ConfirmDialog(this);
        permissionDialog.setTitle("Enable Permission");
        permissionDialog.setMessage("Allow " + getString(R.string.app_name) + " in order to enable sharing.");
        permissionDialog.setPositiveButton(R.string.ok, this);
        permissionDialog.setNegativeButton(R.string.cancel, this);
    }

    /**
     * The progress dialog is shown first and dismissed later by whichever path ends hotspot setup.
     * From API 23 the WRITE_SETTINGS grant is checked first, even on API 26+ where the local-only
     * hotspot follows. Without it, the permission dialog is shown, and startHotspot then runs from
     * onActivityResult.
     */
    private void setupHotspot() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wifi_hotspot_creating));
        progressDialog.show();

        hotspotManager = new HotspotManager(App.getInstance());
        hotspotManager.setListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
            if (!settingsCanWrite) {
                permissionDialog.show();
            } else {
                startHotspot();
            }
        } else {
            startHotspot();
        }
    }

    private void onExitConfirmed(View view) {
        finish();
    }

    /**
     * Leaving needs a second tap on the snackbar action; the snackbar disappears after its long
     * duration without closing the screen.
     */
    private void showExitSnackbar(View view) {
        Snackbar snackbar = Snackbar.make(view, getResources().getString(R.string.file_transfering_exit), Snackbar.LENGTH_LONG);

        snackbar.setAction(getResources().getString(R.string.ok), actionView -> onExitConfirmed(actionView));
        snackbar.show();
    }

    /**
     * Relies on startReceiving having created transferManager, which onCreate does before the user
     * can tap.
     */
    private void onRadarClick(View view) {
        transferManager.stopDiscovery();
        layout.setVisibility(RelativeLayout.GONE);
    }

    private void onHotspotFailed() {
        ToastUtils.showToast(App.getInstance(), getString(R.string.wifi_hotspot_fail));
        if (progressDialog != null) progressDialog.dismiss();
        // Leaves the screen, which also stops the hotspot in onDestroy.
        onBackPressed();
    }

    /**
     * Pre-API 26 success path: replaces the status text with the SSID from HotspotManager.
     */
    private void showConnectInfo() {
        if (progressDialog != null) progressDialog.dismiss();
        statusText.setText(String.format(getString(R.string.send_connect_to), hotspotManager.getSsid()));
    }

    /**
     * Reached only through startHotspot on API 26+, so the API 23 check always passes there. When
     * location is granted, GPS must also be on before the local-only hotspot starts. When location
     * is denied, a non-cancelable dialog asks again by calling this method, repeating until
     * permission is granted.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // With no LocationManager, the GPS check is skipped and the hotspot is started
                    // anyway.
                    if (locationManager != null) {
                        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!isGPSEnabled) {
                            showGpsDialog();
                        } else {
                            startLocalOnlyHotspot();
                        }
                    } else {
                        startLocalOnlyHotspot();
                    }
                }

                @Override
                public void onPermissionDenied(final List<String> deniedPermissions) {
                    ConfirmDialog deniedDialog = new ConfirmDialog(ReceiveActivity.this);
                    deniedDialog.setTitle("Allow Permissions!");
                    deniedDialog.setMessage("This app needs to access device location in order to work properly!");
                    deniedDialog.setPositiveButton(R.string.ok, (dialog, which) -> requestPermissions());
                    deniedDialog.setCancelable(false);
                    deniedDialog.show();
                }
            };

            TedPermission.with(this)
                    .setPermissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .setPermissionListener(permissionlistener)
                    .check();
        }
    }

    private void closeReservation() {
        if (reservation != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            reservation.close();
        }
    }

    /**
     * Callbacks are delivered through a Handler created on the calling thread. onFailed does
     * nothing beyond super, and the progress dialog was already dismissed in startHotspot.
     */
    @SuppressLint("MissingPermission")
    private void startLocalOnlyHotspot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (wifiManager != null) {
                wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                    @Override
                    public void onFailed(int reason) {
                        super.onFailed(reason);
                    }

                    @Override
                    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                        super.onStarted(reservation);
                        // Kept so closeReservation can stop the hotspot when the activity is
                        // destroyed.
                        ReceiveActivity.this.reservation = reservation;
                        // The system names the network and its password; the sender joins with both.
                        String ssid, key;
                        // API 30 reads name and passphrase from SoftApConfiguration; older levels
                        // use the WifiConfiguration fields.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            ssid = reservation.getSoftApConfiguration().getSsid();
                            key = reservation.getSoftApConfiguration().getPassphrase();
                        } else {
                            ssid = reservation.getWifiConfiguration().SSID;
                            key = reservation.getWifiConfiguration().preSharedKey;
                        }
                        statusText.setText(String.format(getString(R.string.send_connect_to), ssid + "\n" + getString(R.string.password_hint) + ": " + key));
                        // progressDialog was dismissed but not cleared in startHotspot, so it is
                        // still non-null here and the notification is posted.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            showNotification(ReceiveActivity.this, "Share All", "Mobile Hotspot or Tethering is on");
                        }
                    }

                    @Override
                    public void onStopped() {
                        super.onStopped();
                        // Uses notification id 1, the same id showNotification posts under.
                        notificationManager.cancel(1);
                    }
                }, new Handler());
            }
        }
    }

    @Override
    public void finish() {
        new SharePrefs(this).markResultSent();
        super.finish();
    }

    @Override
    public void onStateChanged(int state) {
        if (state == HotspotManager.STATE_ON) {
            showConnectInfo();
        } else if (HotspotManager.STATE_ERROR == state) {
            onHotspotFailed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
            if (!settingsCanWrite) {
                permissionDialog.setMessage("You have not enabled permission yet are you want to enable?");
                permissionDialog.show();
            } else {
                startHotspot();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == R.id.comm_dialog_positive_button) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dialog.dismiss();
                boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
                if (!settingsCanWrite) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 200);
                }
            }
        } else {
            finish();
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);
        Toolbar toolbar = findViewById(R.id.activity_receive_toolbar);
        setSupportActionBar(toolbar);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createPermissionDialog();
        ActionBar actionBar = getSupportActionBar();
        database = FileDataBase.getInstance(this);

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FloatingActionButton fab = findViewById(R.id.activity_receive_fab);
        fab.setOnClickListener(view -> showExitSnackbar(view));

        Intent intent = getIntent();
        // Build.DEVICE is used when there is no "name" extra.
        deviceName = intent != null && intent.hasExtra("name") ? intent.getStringExtra("name") : Build.DEVICE;

        TextView deviceNameTV = findViewById(R.id.activity_receive_scan_name);
        deviceNameTV.setText(deviceName);

        statusText = findViewById(R.id.activity_receive_radar_wifi);
        layout = findViewById(R.id.activity_receive_layout);
        layout.setVisibility(RelativeLayout.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the frequent addOrUpdate calls during a transfer do not trigger
        // item animations.
        recyclerView.setItemAnimator(null);
        adapter = new TransferAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
        radarText = findViewById(R.id.activity_receive_rand_textview);
        // Tapping the radar ripple stops discovery and hides the radar layout.
        radarText.setMode(1);
        radarText.setOnRippleViewClickListener(view -> onRadarClick(view));

        boolean isWiFi = NetworkUtils.isWifiConnected(App.getInstance());
        // On Wi-Fi the status first shows the Wi-Fi address. showConnectInfo replaces it with the
        // SSID once the pre-API 26 AP reports STATE_ON; on API 26+ onStarted shows the local-only
        // hotspot's name and password.
        if (isWiFi)
            statusText.setText(String.format(getString(R.string.send_connect_to), NetworkUtils.getIpAddress(this)));

        setupHotspot();
        startReceiving();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopHotspot();
        notificationManager.cancel(1);
        if (transferManager != null) {
            transferManager.stopReceive();
            try {
                transferManager.shutdown();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        notifyMediaScanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses notification id 1, cancelled in onStopped and onDestroy. From API 26 the
     * high-importance channel is created before posting; creating an existing channel id again
     * just updates it.
     */
    public void showNotification(Context context, String title, String message) {

        String CHANNEL_ID = "channel-01";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_wifi_black_24dp);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        // Ongoing, so the user cannot swipe it away while the hotspot runs.
        notificationBuilder.setOngoing(true);
        if (notificationManager != null)
            notificationManager.notify(1, notificationBuilder.build());
    }
}
