/*
 * Screen where the user chooses what to send: an apps tab and a file-list tab fill the shared
 * FileList.instance, and the floating button opens RadarScanActivity with the device name as the
 * "name" extra. At creation it also starts peer discovery with a FileTypes instance that announces
 * the device name and the local IP address. FileList.instance is emptied on every onResume and
 * onDestroy, so a selection is dropped whenever the screen returns to the foreground.
 */
package com.sg.ixvetec.all.ui.send.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.accesspoint.HotspotManager;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.ui.TabPagerAdapter;
import com.sg.ixvetec.all.fragment.AppsFragment;
import com.sg.ixvetec.all.fragment.FileListFragment;
import com.sg.ixvetec.all.res.net.LocationUtils;
import com.sg.ixvetec.all.settings.PrefStore;
import com.sg.ixvetec.all.transfer.model.PeerInfo;
import com.sg.ixvetec.all.net.worker.FileTypes;
import com.sg.ixvetec.all.util.NetworkUtils;
import com.sg.ixvetec.all.util.ToastUtils;
import com.lw.internalmarkiting.ui.activities.BasicActivity;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class FileSelectActivity extends BasicActivity {

    /**
     * Created in onCreate; onFabClicked stores the current network id here before it turns Wi-Fi
     * off.
     */
    PrefStore prefStore;

    private WifiManager wifiManager;
    /**
     * onCreate replaces this with the "name" extra when the caller set one.
     */
    private String deviceName = Build.DEVICE;

    /**
     * The local alias is deviceName, so this runs at the end of onCreate after the "name" extra is
     * read. The hotspot address is tried first, and NetworkUtils supplies one when that lookup
     * throws or returns empty. Discovery gets no listener, the FileTypes instance is not kept, and
     * failures are only printed.
     */
    private void setupPeerDiscovery() {

        FileTypes transferManager = new FileTypes(getApplicationContext());

        PeerInfo local = new PeerInfo();
        local.alias = deviceName;
        String ipaddress = null;
        try {
            ipaddress = HotspotManager.getLocalIpAddress();
        } catch (UnknownHostException e) {
        }
        local.name = TextUtils.isEmpty(ipaddress) ? NetworkUtils.getIpAddress(
                getApplicationContext()) : ipaddress;
        try {
            transferManager.startDiscovery(local, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction("wifi_state");

    }

    /**
     * Needs at least one selected item, otherwise it only shows a toast. When location services
     * are off, it saves the connected network id in prefStore and disables Wi-Fi before opening
     * the radar screen.
     */
    private void onFabClicked(View view) {
        if (FileList.instance.size() > 0) {
            if (!LocationUtils.isLocationEnabled(this)) {
                int networkId = wifiManager.getConnectionInfo().getNetworkId();
                prefStore.setCurrentNetwork(networkId);
                wifiManager.setWifiEnabled(false);
            }
            startActivity(new Intent(this, RadarScanActivity.class).putExtra("name", deviceName));
        } else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.please_select_file));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the application context and needed by onFabClicked.
        wifiManager =
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        setContentView(R.layout.activity_file);

        Toolbar m_toolbar = findViewById(R.id.activity_file_toolbar);
        setSupportActionBar(m_toolbar);

        prefStore = new PrefStore(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("name")) {
            deviceName = intent.getStringExtra("name");
        }

        FloatingActionButton fab = findViewById(R.id.activity_file_fab);
        fab.setOnClickListener(this::onFabClicked);

        // The name order must match the fragment order below: index 0 is the apps tab, index 1 the
        // file-list tab.
        List<String> tabNames = new ArrayList<>();
        tabNames.add(getString(R.string.app));
        tabNames.add(getString(R.string.picture));

        TabLayout tabLayout = findViewById(R.id.activity_file_tabLayout);
        TabLayout.Tab tabOne = tabLayout.newTab();
        tabOne.setText(tabNames.get(0));
        tabLayout.addTab(tabOne);

        TabLayout.Tab tabTwo = tabLayout.newTab();
        tabTwo.setText(tabNames.get(1));
        tabLayout.addTab(tabTwo);

        ViewPager viewPager = findViewById(R.id.activity_file_viewpager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AppsFragment());
        fragments.add(new FileListFragment());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), this, fragments, tabNames, null);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tab list from the adapter, replacing the two tabs added
        // by hand.
        tabLayout.setupWithViewPager(viewPager);

        setupPeerDiscovery();
    }

    @Override
    protected void onDestroy() {
        FileList.instance.clearList();
        super.onDestroy();
    }



    @Override
    protected void onResume() {
        // Clearing before super.onResume means a selection never survives leaving and reopening
        // this screen.
        FileList.instance.clearList();
        super.onResume();
    }
}
