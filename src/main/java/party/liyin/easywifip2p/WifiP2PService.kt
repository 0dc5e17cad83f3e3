/*
 * Runs a foreground service that keeps Wi-Fi Direct broadcast handling alive while it exists.
 * onCreate posts a hidden, minimal notification (through a channel on O and later), builds a
 * P2pStateReceiver from the P2P manager and channel, holds a high-performance Wi-Fi lock and
 * registers the receiver. onDestroy undoes this using the lateinit receiver and lock that onCreate
 * sets.
 */
package party.liyin.easywifip2p;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

class WifiP2PService : Service() {
    /**
     * Set in onCreate and unregistered in onDestroy.
     */
    private lateinit var receiver: P2pStateReceiver

    /**
     * The same id names the created channel and the notification built for it.
     */
    private val channelId = "example.easywifip2p"
    /**
     * stopForeground(true) in onDestroy removes this notification.
     */
    private val notificationId = 110
    private lateinit var wifiLock: WifiManager.WifiLock

    /**
     * Returning null makes the service start-only; clients cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    @SuppressLint("NewApi")
    override fun onCreate() {
        NotificationManagerCompat.from(this)
        // True for API level O and above; the pre-O branch below covers the rest, so exactly one
        // runs.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            with(getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?) {
                this?.createNotificationChannel(NotificationChannel(channelId,
                    getText(StringResources.channelNameRes),
                    NotificationManager.IMPORTANCE_MIN
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                    importance = NotificationManager.IMPORTANCE_MIN
                    lockscreenVisibility = Notification.VISIBILITY_SECRET
                })
            }
            val notification = NotificationCompat.Builder(applicationContext, channelId).apply {
                setSmallIcon(IconResources.iconRes)
                setVisibility(NotificationCompat.VISIBILITY_SECRET)
                setPriority(NotificationCompat.PRIORITY_MIN)
                setCategory("service")
                setOngoing(true)
                setLocalOnly(true)
            }.build()
            startForeground(notificationId, notification)
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before O there are no channels, so the builder takes no channel id.
            val notification = NotificationCompat.Builder(applicationContext).apply {
                setSmallIcon(IconResources.iconRes)
                setVisibility(NotificationCompat.VISIBILITY_SECRET)
                setPriority(NotificationCompat.PRIORITY_MIN)
                setCategory("service")
                setOngoing(true)
                setLocalOnly(true)
            }.build()
            startForeground(notificationId, notification)
        }
        val manager = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        // Channel callbacks arrive on the main looper; a null result makes the !! below throw
        // before the receiver or lock exists.
        val channel = (getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager?)?.initialize(this, mainLooper, null)
        receiver = P2pStateReceiver(manager, channel!!)
        wifiLock = (getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ShareAll")!!
        // Without reference counting, one release() frees the lock however many acquire() calls
        // came before.
        wifiLock.setReferenceCounted(false)
        val intentFilter = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
            // Custom action delivered to the same receiver alongside the system P2P broadcasts.
            addAction("example.easywifip2p.send")
        }
        registerReceiver(receiver, intentFilter)
        // Held for the service's whole lifetime.
        wifiLock.acquire()
        super.onCreate()
    }

    override fun onDestroy() {
        // Teardown releases the lock, removes the notification, then unregisters the receiver.
        wifiLock.release()
        stopForeground(true)
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The base Service implementation picks the restart mode.
        return super.onStartCommand(intent, flags, startId)
    }
}
