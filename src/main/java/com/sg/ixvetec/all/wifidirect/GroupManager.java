/*
 * Runs the group-owner side of a Wi‑Fi Direct transfer. start() makes sure Wi‑Fi is on, then sets
 * the device name, clears remembered groups and asks the framework to create a P2P group. The
 * inner P2pStateReceiver watches connection broadcasts. Once this device owns a formed group, it
 * passes the group's address, name and passphrase to onGroupFormed, which starts the socket server
 * and shows the join details on the ConnectionView. The flags groupCreating and groupHandled are
 * shared between the receiver and the start/stop paths: one suppresses a view reset, the other a
 * second server start. stop() undoes all of this, and a later start() fetches fresh framework
 * objects through initialize().
 */
package com.sg.ixvetec.all.wifidirect;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.util.NetworkUtils;
import com.sg.ixvetec.all.ui.main.ConnectionView;
import com.xuhao.didi.core.database.TransferableFile;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

/**
 * The lint permission check is suppressed for the whole class, so the Wi‑Fi and P2P calls below
 * rely on the app having been granted the needed permissions before start() runs.
 */
@SuppressLint("MissingPermission")
public class GroupManager {

  private final Context context;
  private WifiManager wifiManager;
  private ConnectionView connectionView;
  private WifiP2pManager p2pManager;
  private WifiP2pManager.Channel channel;
  /**
   * Registered only by start() when Wi‑Fi is off. On WIFI_STATE_ENABLED it unregisters itself and
   * does nothing else, so group creation waits for another start() call.
   */
  private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(final Context context, final Intent intent) {
      String action = intent.getAction();
      switch (action) {
        case WifiManager.WIFI_STATE_CHANGED_ACTION:
          if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED) {
            // Wifi is enabled.
            try {
              // The outer context is named explicitly because the broadcast's context parameter
              // shadows the field, and unregistering must go through the context that registered
              // the receiver.
              GroupManager.this.context.unregisterReceiver(wifiStateReceiver);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
      }
    }

  };
  private SharePrefs sharePrefs;
  /**
   * A single receiver instance is created with the manager and reused across start/stop cycles.
   */
  private P2pStateReceiver p2pStateReceiver = new P2pStateReceiver();
  /**
   * Socket listener events are posted here, so ConnectionView is only called from the main thread
   * whatever thread the socket layer reports on.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Set by createGroup(). While true, the next DISCONNECTED broadcast leaves the view alone; that
   * broadcast also clears the flag, so any later disconnect resets the view.
   */
  private boolean groupCreating = false;
  /**
   * Set by the first onGroupFormed call. It is cleared by stop() and by a DISCONNECTED broadcast,
   * so that the next group gets its own server start.
   */
  private boolean groupHandled = false;


  public GroupManager(Context context, ConnectionView connectionView) {
    this.context = context;
    this.connectionView = connectionView;
  }

  private void registerWifiStateReceiver() {
    IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
    context.registerReceiver(wifiStateReceiver, filter);
  }

  // Removes the remembered P2P groups through the hidden WifiP2pManager API
  private void deletePersistentGroups() {
    try {
      Class PersistantGroupInfoListener = null;
      // The listener interface is hidden, so it is found among WifiP2pManager's nested classes by
      // name. If no match exists, nothing is requested or deleted.
      for (Class<?> c : WifiP2pManager.class.getDeclaredClasses()) {
        if (c.getName().contains("PersistentGroupInfoListener")) {
          PersistantGroupInfoListener = c;
          break;
        }
      }
      if (PersistantGroupInfoListener != null) {
        Method deletePersistentGroupMethod = WifiP2pManager.class.getDeclaredMethod("deletePersistentGroup",
            new Class[]{WifiP2pManager.Channel.class, int.class, WifiP2pManager.ActionListener.class});
        deletePersistentGroupMethod.setAccessible(true);
        // The proxy implements the hidden listener interface. Every callback on it is routed to
        // PersistentGroupHandler, which holds the delete method found just above.
        Object newProxyInstance = Proxy.newProxyInstance(PersistantGroupInfoListener.getClassLoader(),
            new Class<?>[]{PersistantGroupInfoListener}, new PersistentGroupHandler(deletePersistentGroupMethod));
        Method requestPersistentGroupMethod = WifiP2pManager.class.getDeclaredMethod("requestPersistentGroupInfo",
            new Class[]{WifiP2pManager.Channel.class, PersistantGroupInfoListener});
        requestPersistentGroupMethod.setAccessible(true);
        // The request is asynchronous: the group list reaches the proxy later through the channel.
        // Deletion is therefore not finished when start() goes on to createGroup().
        requestPersistentGroupMethod.invoke(p2pManager, new Object[]{channel, newProxyInstance});
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void registerP2pReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
    intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
    intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
    context.registerReceiver(p2pStateReceiver, intentFilter);
  }

  /**
   * Calls the non-public setDeviceName with the name stored in SharePrefs. The listener is null,
   * so success or failure of the rename is never observed; a reflection error is only printed.
   */
  private void setDeviceName() {
    try {
      Method m = p2pManager.getClass().getMethod("setDeviceName", new Class[]{WifiP2pManager.Channel.class, String.class,
          WifiP2pManager.ActionListener.class});
      final String deviceName = sharePrefs.getDeviceName();
      m.setAccessible(true);
      m.invoke(p2pManager, new Object[]{channel, deviceName, null});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The flag is raised before the request. Neither listener callback changes any state, so the
   * outcome reaches this class only through P2pStateReceiver broadcasts.
   */
  private void createGroup() {
    groupCreating = true;
    p2pManager.createGroup(channel, new WifiP2pManager.ActionListener() {
      @Override
      public void onSuccess() {
        Timber.d("Group is created successfully");
      }

      @Override
      public void onFailure(int reason) {
        Timber.d("P2P group creation failed. Retry.");
      }
    });
  }

  /**
   * A socket connect maps to onTransferStart and a disconnect maps to onTransferEnd. Both are
   * posted to the main handler rather than run on the reporting thread.
   */
  private void startServer() {
    SocketManager.startServer(new SocketManager.ConnectionListener() {

      private void transferStarted(String devName) {
        connectionView.onTransferStart(devName);
      }

      private void transferEnded(String devName) {
        connectionView.onTransferEnd(devName);
      }

      @Override
      public void onDeviceConnected(String deviceName) {
        handler.post(() -> transferStarted(deviceName));
      }

      @Override
      public void onDeviceDisconnected(String deviceName) {
        handler.post(() -> transferEnded(deviceName));
      }
    });
  }

  private void stopServer() {
    SocketManager.INSTANCE.stop();
  }

  /**
   * groupHandled is cleared first so the next formed group starts a server again. The server stops
   * before the group is removed. p2pManager and channel are then nulled so initialize() fetches
   * new ones on the next start().
   */
  public void stop() {
    groupHandled = false;
    stopServer();
    // Guards a stop() that arrives before any start() has run initialize().
    if (p2pManager != null) {
      p2pManager.removeGroup(channel, null);
    }
    p2pManager = null;
    channel = null;
    connectionView.resetState();
    try {
      // The P2P receiver is only registered in the Wi‑Fi-on branch of start(). Unregistering a
      // receiver that is not registered throws IllegalArgumentException, which is caught here.
      context.unregisterReceiver(p2pStateReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Still registered if start() enabled WiFi and WiFi never came on.
      context.unregisterReceiver(wifiStateReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * With Wi‑Fi off, this call only turns it on and reports onGroupStopped; no group is created
   * until start() is called again.
   */
  public void start() {
    initialize();
    if (wifiManager.isWifiEnabled() == false) {
      registerWifiStateReceiver();
      wifiManager.setWifiEnabled(true);
      connectionView.onGroupStopped();
    } else {
      // The receiver is registered before createGroup() so that the connection broadcast for the
      // new group is seen. Remembered groups are cleared before the new one is requested.
      registerP2pReceiver();
      setDeviceName();
      deletePersistentGroups();
      createGroup();
    }
  }

  /**
   * Each member is fetched only while null, so repeated calls are no-ops. The channel is bound to
   * the main looper, so P2P listener callbacks such as the persistent-group proxy run on the main
   * thread.
   */
  public void initialize() {
    if (wifiManager == null) {
      wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
    if (p2pManager == null) {
      p2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
    }
    if (channel == null) {
      channel = p2pManager.initialize(context, Looper.getMainLooper(), null);
    }
    if (sharePrefs == null) {
      sharePrefs = new SharePrefs(context);
    }
  }

  /**
   * Delegates to the shared SocketManager instance.
   */
  public boolean hasClients() {
    return SocketManager.INSTANCE.hasClients();
  }

  /**
   * Receives every call made on the hidden-listener proxy. Only onPersistentGroupInfoAvailable
   * does any work; every other method returns null.
   */
  class PersistentGroupHandler implements InvocationHandler {

    final Method deleteMethod;

    PersistentGroupHandler(Method method) {
      deleteMethod = method;
    }

    @Override
    public Object invoke(Object object, Method method, Object[] objects) {
      if (method.getName().equals("onPersistentGroupInfoAvailable")) {
        try {
          Class WifiGroupList = Class.forName("android.net.wifi.p2p.WifiP2pGroupList");
          Method requestGroupListMethod = WifiGroupList.getMethod("getGroupList");
          // The first argument is the hidden WifiP2pGroupList. Its getGroupList method yields the
          // remembered WifiP2pGroup objects.
          Collection persistentGroups = (Collection) requestGroupListMethod.invoke(WifiGroupList.cast(objects[0]));
          for (Object group : persistentGroups) {
            Method getNetworkIdMethod = WifiP2pGroup.class.getMethod("getNetworkId");
            // Each group's network id is passed to deletePersistentGroup with a null listener. The
            // outer p2pManager and channel are read when the callback runs, and any exception ends
            // the loop with nothing logged.
            deleteMethod.invoke(p2pManager, new Object[]{channel, getNetworkIdMethod.invoke(group), null});
          }
        } catch (Exception e) {

        }
      }
      // The listener methods are void, so null is the only value the proxy needs to return.
      return null;
    }
  }

  /**
   * Repeated connection broadcasts while the group is up reach this method. Only the first starts
   * the server. The URL combines the owner's IP, the group's network name and its passphrase.
   */
  public void onGroupFormed(WifiP2pInfo info, WifiP2pGroup group) {
    if (groupHandled) {
      return;
    }
    groupHandled = true;
    startServer();
    String ipOfGroup = info.groupOwnerAddress.getHostAddress();
    String passphrase = group.getPassphrase();
    String networkName = group.getNetworkName();
    String groupUrl = NetworkUtils.buildGroupUrl(ipOfGroup, networkName, passphrase);
    // The join details are shown only for a non-empty network name; the server has already started
    // either way.
    if (networkName != null && !TextUtils.isEmpty(networkName)) {
      connectionView.showGroupInfo(networkName, passphrase, groupUrl);
    }
  }

  public void sendFiles(List<TransferableFile> files){
    SocketManager.INSTANCE.sendFiles(files);
  }

  /**
   * Only WIFI_P2P_CONNECTION_CHANGED_ACTION is acted on; the discovery and this-device actions it
   * is also registered for are just logged.
   */
  public class P2pStateReceiver extends party.liyin.easywifip2p.P2pStateReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Timber.d("Action : %s", action);
      if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
        Timber.d("NetworkInfo = %s", networkInfo);
        if (networkInfo.isConnected()) {
          Timber.d("Network connected");
          WifiP2pInfo p2pInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
          WifiP2pGroup group = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
          if(p2pInfo != null && group != null) {
            if (p2pInfo.groupFormed) {
              // Only the group owner reacts. When this device joined someone else's group as a
              // client, the broadcast is ignored.
              if (p2pInfo.isGroupOwner) {
                Timber.d("Group server : %s", p2pInfo.groupOwnerAddress);
                onGroupFormed(p2pInfo, group);
              }
            }
          }
        } else if (networkInfo.isConnectedOrConnecting()) {
          Timber.d("Network isConnectedOrConnecting");
        } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
          // A disconnect that follows the group request keeps the view as it is. Any other
          // disconnect, for example after the group is removed, resets it.
          if (!groupCreating) {
            connectionView.resetState();
          }
          groupCreating = false;
          groupHandled = false;
          Timber.d("Network disconnected");
        }
      }
    }

  }
}
