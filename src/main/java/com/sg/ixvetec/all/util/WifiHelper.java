/*
 * Turns wifi on, scans, and connects to the first scan result whose SSID LocationUtils accepts as
 * the target, then notifies the static callback once that network is connected. The constructor
 * and restart enable wifi and register WifiReceiver, which schedules a scan 500 ms later through
 * WifiHandler. Scan results with no match register the receiver again, which schedules the next
 * scan, so scanning repeats until a target appears. A match narrows the receiver to network state
 * changes. stop cancels the pending scan and unregisters the receiver.
 */
package com.sg.ixvetec.all.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.sg.ixvetec.all.res.net.LocationUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 扫描并连接wifi
 */
public class WifiHelper {
    /**
     * Carries delayed scan requests as message 0x64; restart replaces it with a new instance.
     */
    private WifiHandler handler;
    private Context context;
    private WifiManager wifiManager;
    /**
     * The single receiver instance that is registered and unregistered as the connection steps
     * change.
     */
    private BroadcastReceiver wifiReceiver = new WifiReceiver();

    public WifiHelper(Context context) {
        this.context = context;
        this.handler = new WifiHandler(this);
        this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wifi is switched on before the receiver is registered, and that registration schedules
        // the first scan.
        this.enableWifi();
        this.registerWifiReceiver();
    }

    private void enableWifi() {
        wifiManager = (WifiManager)this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    private void registerWifiReceiver() {
        wifiManager = (WifiManager)this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiReceiver == null) {
            wifiReceiver = new WifiReceiver();
        }
        // Wifi state and supplicant broadcasts also reach onReceive, but they match neither branch
        // there.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);      //wifi已成功扫描到可用wifi。
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);        //wifi状态改变
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);      //建立关联
        this.context.registerReceiver(wifiReceiver, filter);
        if (wifiManager != null){
            scheduleScan();
        }
    }

    /**
     * The callback is static, so it is shared by every WifiHelper, and only the last one set is
     * called.
     */
    public static void setCallback(WifiCallback callback) {
        WifiHelper.callback = callback;
    }

    /**
     * 扫描可用wifi
     */
    private void scheduleScan() {
        // Removing any pending request first keeps at most one scan queued: two calls 100 ms apart
        // give a single startScan 500 ms after the second call.
        handler.removeMessages(0x64);
        handler.sendMessageDelayed(handler.obtainMessage(0x64), 500);
    }

    private void unregisterWifiReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so repeated calls from onReceive and stop are swallowed here.
        try {
            if (wifiManager != null) {
                this.context.unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e){
        }
    }

    /**
     * Used after stop to start the scan cycle again with a fresh handler.
     */
    public void restart() {
        this.handler = new WifiHandler(this);
        this.wifiManager = (WifiManager)this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.enableWifi();
        this.registerWifiReceiver();
    }

    public void stop() {
        try {
            handler.removeMessages(0x64);
            this.unregisterWifiReceiver();
        } catch(Exception e){
        }
    }

    /**
     * An inner class, so it uses the helper's wifiManager, context and receiver fields directly.
     */
    private class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scan results count only while the target network is not connected. The receiver is
            // removed first so another scan broadcast cannot start a second connect; it is
            // registered again, with a new scan, only if no SSID matched, else for the network
            // state alone, to see the connection.
            if (intent.getAction() != null && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                    && !LocationUtils.isTargetWifiConnected(context.getApplicationContext())) {
                unregisterWifiReceiver();
                WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                boolean triedToConnect = false;
                List<ScanResult> scanResults = wifiManager.getScanResults();
                // Only the first matching SSID is tried per scan broadcast, because the loop
                // breaks after the connect.
                for (final ScanResult result : scanResults) {
                    if (LocationUtils.isTargetSsid(result.SSID)) {
                        triedToConnect = true;
                        LocationUtils.connectWifi(WifiHelper.this.wifiManager, result.SSID, false);
                        WifiHelper.this.context.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
                        break;
                    }
                }
                if (!triedToConnect) {
                    // registerWifiReceiver itself calls scheduleScan, which is where the next scan
                    // comes from.
                    registerWifiReceiver();
                }
                return;
            }
            // Scan results that arrive while the target is already connected fail the first test
            // and end here, where they match nothing.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (LocationUtils.isTargetSsid(wifiInfo.getSSID())) {
                            // Unregistering before the callback means it fires once per
                            // registration.
                            unregisterWifiReceiver();
                            if (callback != null) {
                                callback.onWifiConnected();
                            }
                        }
                    }
                }
            }
        }
    }

    private static WifiCallback callback;

    public interface WifiCallback {
        void onWifiConnected();
    }

    /**
     * Static with a weak reference, so delayed messages do not keep a discarded helper alive; a
     * cleared reference drops the message.
     */
    static class WifiHandler extends Handler {
        private WeakReference<WifiHelper> helperRef;

        WifiHandler(WifiHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            WifiHelper helper = helperRef.get();
            if (helper == null) {
                return;
            }
            switch(msg.what) {
                case 0x64:
                    if (helper.wifiManager != null) {
                        // The results come back later as SCAN_RESULTS_AVAILABLE_ACTION to
                        // WifiReceiver while it is registered.
                        helper.wifiManager.startScan();
                    }
                    break;
                case 0x65:
                    // msg.obj must be the SSID string; the same SSID is sent on as message 0x66
                    // after 13000 ms.
                    LocationUtils.connectWifi(helper.wifiManager, (String)msg.obj, true);
                    Message subMsg = obtainMessage(0x66);
                    subMsg.obj = msg.obj;
                    sendMessageDelayed(subMsg, 13000);
                    break;
                case 0x66:
                    if (LocationUtils.isTargetWifiConnected(helper.context) ||
                            ((Activity)helper.context).isFinishing()) {
                        return;
                    }
                    break;
            }
        }
    }
}
