/*
 * Sets up a Wi-Fi hotspot and shows its name and a URL other devices can use to reach this one.
 * onCreate starts SenderService and fills in a first name and address, then createHotspot shows a
 * blocking progress dialog and opens the access point once the write-settings permission is held,
 * with onActivityResult reopening that settings page until it is. HotspotManager reports through
 * onStateChanged: on success the dialog closes and a URL from the current IP and port 52287 is
 * shown and stored; on error a toast appears. Back stops the hotspot, and destroying the screen
 * stops SenderService.
 */
package com.sg.ixvetec.all.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sg.ixvetec.all.App;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.accesspoint.HotspotManager;
import com.sg.ixvetec.all.common.accesspoint.SenderService;
import com.sg.ixvetec.all.common.accesspoint.WifiApHelper;
import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.res.network.LocationUtils;
import com.sg.ixvetec.all.settings.PrefStore;
import com.sg.ixvetec.all.ui.view.ProgressDialog;
import com.sg.ixvetec.all.util.ToastUtils;

import java.util.Random;

import timber.log.Timber;

public class ShareOnHotspot extends AppCompatActivity implements HotspotManager.OnApStateListener {

    /**
     * Keeps the last URL between sessions; onCreate reads it and onHotspotStarted writes it.
     */
    private SharePrefs settingsStore;
    TextView urlView;
    TextView hotspotNameView;
    private ProgressDialog progressDialog;
    private HotspotManager hotspotManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_on_hotspot);
        settingsStore = new SharePrefs(ShareOnHotspot.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);

        urlView = findViewById(R.id.URL);
        hotspotNameView = findViewById(R.id.HotspotName);

        WifiApHelper wifiApHelper = WifiApHelper.getInstance(this);
        startSenderService();
        WifiConfiguration configuration = wifiApHelper.getApConfiguration();

        String ipAddress;
        // The address source depends on the API level: LocationUtils on 23 and up, the AP helper
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ipAddress = LocationUtils.getIpAddress();
        } else {
            ipAddress = wifiApHelper.getLocalIpAddress();
        }

        // A null or empty address becomes an empty string; otherwise every "/" is removed, so a
        // leading slash before the address disappears.
        ipAddress = TextUtils.isEmpty(ipAddress) ? "" : ipAddress.replace("/","");
        urlView.setText(ipAddress);

        // A stored URL takes priority over the raw IP. onHotspotStarted writes it again at each
        // start, with the address of that session.
        if (!settingsStore.getUrl().equals("")) {
            urlView.setText(settingsStore.getUrl());
        }

        // With no AP configuration the name set by startSenderService stays.
        if (configuration != null) {
            hotspotNameView.setText(configuration.SSID);
        }
        createHotspot();
    }

    private void stopHotspot() {
        try {
            // The AP is closed and released only when the manager exists and reports it enabled;
            // an IllegalArgumentException from either call is ignored so Back can still finish.
            if (hotspotManager != null && hotspotManager.isApEnabled()) {
                hotspotManager.closeAp(false);
                hotspotManager.release(ShareOnHotspot.this);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    private void startHotspotWithName() {
        // The SSID joins the app name without spaces, the device model and a random suffix from 0
        // to 999, for example AppName-MODEL-417.
        String randomPart = new Random().nextInt(1000) + "";
        String ssid = PrefStore.appName.replace(" ", "") + "-" + Build.MODEL + "-" + randomPart;
        Timber.d("Suffix : %s", ssid);

        hotspotManager.setSsid(ssid);
        // If opening fails, the dialog is closed, a toast shown and the screen left through
        // onBackPressed, whose stopHotspot does nothing while the AP is off.
        if (!hotspotManager.openAp()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils.showToast(App.getInstance(),getString(R.string.wifi_hotspot_fail));
           onBackPressed();
        }
    }

    private void createHotspot() {

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so it stays until the hotspot starts, fails, or cannot be opened.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.wifi_hotspot_creating));
        progressDialog.show();

        // Built on the application context with this activity as its listener, so state changes
        // arrive in onStateChanged.
        hotspotManager = new HotspotManager(App.getInstance());
        hotspotManager.setListener(this);

        //Open Settings screen to enable Write Settings permission for Android M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 200);
        } else {
            //Start hotspot
            startHotspotWithName();
        }
    }

    private void onHotspotFailed() {
        ToastUtils.showToast(App.getInstance(),getString(R.string.wifi_hotspot_fail));
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Port 52287 matches the default passed to the sender service. The URL shown and saved holds
     * this session's IP.
     */
    private void onHotspotStarted() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        hotspotNameView.setText(hotspotManager.getSsid());

        // The address is read from LocationUtils here whatever the API level.
        String ipAddress = LocationUtils.getIpAddress();
        ipAddress = TextUtils.isEmpty(ipAddress) ? "" : ipAddress.replace("/","");

        urlView.setText("http://" + ipAddress + ":52287");
        settingsStore.setUrl(urlView.getText().toString());
    }

    private void startSenderService() {

        // file_paths is sent empty; the port and sender name come from the launching intent, with
        // the port defaulting to 52287 and the name possibly null.
        Intent serviceIntent = new Intent(getApplicationContext(), SenderService.class);
        serviceIntent.putExtra("file_paths", "");
        if (getIntent() != null) {
            serviceIntent.putExtra("server_port", getIntent().getIntExtra("server_port", 52287));
            serviceIntent.putExtra("sender_name", getIntent().getStringExtra("sender_name"));
        }
        serviceIntent.setAction("wifi_ap_start");
        startService(serviceIntent);

        // A separate HotspotManager is used only to build a name with its own random suffix, so
        // this name can differ from the one startHotspotWithName sets; onHotspotStarted replaces
        // it with the live SSID.
        String randomPart = new Random().nextInt(1000) + "";
        String name = PrefStore.appName.replace(" ", "") + "-" + Build.MODEL + "-" + randomPart;
        String ssid = new HotspotManager(this).setSsid(name);
        hotspotNameView.setText(ssid);
    }

    @Override
    public void onStateChanged(int state) {
        // States other than STATE_ON and STATE_ERROR are ignored.
        if (state == HotspotManager.STATE_ON) {
            onHotspotStarted();
        } else if (HotspotManager.STATE_ERROR == state) {
            onHotspotFailed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: from API 23 the write-settings page reopens
        // until the permission is granted, then the hotspot opens; below API 23 nothing happens
        // here.
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 200);
            } else {
                startHotspotWithName();
            }
        }
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(getApplicationContext(), SenderService.class));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The hotspot is stopped before leaving, whether Back or the Up button is used.
        stopHotspot();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View so it can serve as a click handler; it shares the URL text through the system
     * chooser, and any exception is caught so the screen stays open.
     */
    public void onClick(View view) {
        try {
            String shareBody = urlView.getText().toString();
            Intent sendIntent = new Intent();
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Link via"));
        } catch (Exception e) {

        }
    }
}
