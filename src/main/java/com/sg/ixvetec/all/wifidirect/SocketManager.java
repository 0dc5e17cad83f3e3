/*
 * Process-wide singleton for one OkSocket link, as a server on port 8988 (mode 1) or as a client
 * of the group owner (mode 2). startServer and startClient store a listener, set the mode and
 * connect. When the client connects, it sends message 1010 carrying its Build.MODEL. The server
 * stores the client under any non-empty device name it reads, reports the connection and replies
 * with 1011 carrying its own model. handleMessage passes that name to the client's listener.
 * sendFile and sendFiles route by mode, sending over the client connection or to every pooled
 * server client, and stop tears down whichever side the mode names.
 */
package com.sg.ixvetec.all.wifidirect;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.database.TransferableFile;
import com.xuhao.didi.core.iocore.SendableFile;
import com.xuhao.didi.core.iocore.SendableMessage;
import com.xuhao.didi.core.iocore.impl.CancelableFile;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableMessage;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerShutdown;
import com.xuhao.didi.socket.server.action.ServerActionAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public enum SocketManager {
    INSTANCE;

    /**
     * Bound to the main looper, so delayed reconnect attempts run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 1 = server, 2 = client
    private int mode = 0;
    /**
     * Mode 0, the initial state and the state after a client stops, makes both send methods send
     * nothing.
     */
    private IConnectionManager connectionManager;
    private SocketActionAdapter socketAdapter;
    private IRegister<IServerActionListener, IServerManager> serverRegister;
    private IServerManager serverManager;
    private ConnectionListener connectionListener;
    private DeviceNameListener nameListener;
    /**
     * Keyed by the device name from the handshake, so a client sending a name already present
     * replaces the earlier entry.
     */
    private Map<String, IClient> clients = new HashMap<>();

    /**
     * A retry that fires after closeClient finds no manager and does nothing. An already connected
     * manager is left alone.
     */
    private void reconnect() {
        if (connectionManager == null) return;
        if (!connectionManager.isConnect()) {
            connectionManager.connect();
        }
    }

    /**
     * The receiver is unregistered only while connected, but both fields are cleared either way,
     * so the next connectClient opens a new manager.
     */
    private void closeClient() {
        if (connectionManager != null && socketAdapter != null) {
            if (connectionManager.isConnect()) {
                connectionManager.disconnect();
                connectionManager.unRegisterReceiver(socketAdapter);
            }
        }
        socketAdapter = null;
        connectionManager = null;
    }

    /**
     * The register and manager are kept, so a later listenServer reuses them and listens again
     * once the server is no longer live.
     */
    private void shutdownServer() {
        if (serverManager != null) {
            serverManager.shutdown();
        }
    }

    public interface DeviceNameListener {
        void onDeviceName(String deviceName);
    }

    public interface ConnectionListener {
        void onDeviceConnected(String deviceName);

        void onDeviceDisconnected(String deviceName);
    }

    /**
     * The listener is stored before connecting, so it is in place before any 1011 reply can
     * arrive.
     */
    public static void startClient(DeviceNameListener deviceNameListener) {
        INSTANCE.mode = 2;
        INSTANCE.nameListener = deviceNameListener;
        INSTANCE.connectClient();
    }

    public static void startServer(ConnectionListener connectionListener) {
        INSTANCE.mode = 1;
        INSTANCE.connectionListener = connectionListener;
        INSTANCE.listenServer();
    }

    /**
     * False when no server exists or it has no client pool; otherwise true when at least one
     * client is pooled.
     */
    public boolean hasClients() {
        if (serverManager == null)
            return false;
        if (serverManager.getClientPool() == null)
            return false;
        return serverManager.getClientPool().size() > 0;
    }

    public boolean isServerLive() {
        if (serverManager == null)
            return false;
        return serverManager.isLive();
    }

    /**
     * Only 1011, the server's name reply, is handled; other ids are ignored. nameListener is the
     * one set by startClient.
     */
    public void handleMessage(TransferableMessage message) {
        if (message == null) return;

        switch (message.getId()) {
            case 1011:
                nameListener.onDeviceName(message.getDeviceName());
        }
    }

    /**
     * Mode 2 needs the manager from connectClient, and mode 1 needs the server from listenServer.
     * Each file goes out as its own SendableFile.
     */
    public void sendFiles(List<TransferableFile> files) {
        if (mode == 2) {
            for (TransferableFile f : files) {
                SendableFile data = new SendableFile(f);
                connectionManager.send(data);
            }
        }
        if (mode == 1) {
            for (TransferableFile f : files) {
                SendableFile data = new SendableFile(f);
                serverManager.getClientPool().sendToAll(data);
            }
        }
    }

    public void listenServer() {
        // The register and manager are created once and reused. Listening starts only when the
        // server is not live, so repeated startServer calls do not listen twice.
        if (serverRegister == null)
            serverRegister = OkSocket.server(8988);
        if (serverManager == null) {
            serverManager = serverRegister.registerReceiver(new ServerActionAdapter() {
                @Override
                public void onServerListening(int serverPort) {
                }

                @Override
                public void onClientConnected(IClient client, int serverPort, IClientPool clientPool) {
                    Timber.d("On client connected %s", client.getHostIp());
                    client.addIOCallback(new IClientIOCallback() {
                        @Override
                        public void onClientRead(TransferableMessage message, IClient client, IClientPool<IClient, String> clientPool) {
                            Timber.d("On data read %s", client.getHostIp());
                            // Messages without a device name are ignored, so only the handshake
                            // registers a client.
                            if (message.getDeviceName() == null || message.getDeviceName().isEmpty())
                                return;
                            String hostname = message.getDeviceName();
                            Timber.d("Client name received %s", client.getHostIp());
                            Timber.d("Client name : %s", hostname);
                            clients.put(hostname, client);
                            connectionListener.onDeviceConnected(hostname);
                            Timber.d("The connection is successful");
                            // The reply carries this device's model under id 1011, which the
                            // client's handleMessage forwards to its listener.
                            TransferableMessage nameSender = new TransferableMessage(1011);
                            nameSender.setDeviceName(android.os.Build.MODEL);
                            client.send(new SendableMessage(nameSender));
                        }

                        @Override
                        public void onClientWrite(ISendable sendable, IClient client, IClientPool<IClient, String> clientPool) {
                        }
                    });
                }

                @Override
                public void onClientDisconnected(IClient client, int serverPort, IClientPool clientPool) {
                    Timber.d("On client disconnected %s", client.getHostIp());
                    // An empty name is reported, so the listener is not told which client left.
                    connectionListener.onDeviceDisconnected("");
                }

                @Override
                public void onServerWillBeShutdown(int serverPort, IServerShutdown shutdown, IClientPool clientPool, Throwable throwable) {
                    // Lets the shutdown go ahead.
                    shutdown.shutdown();
                }

                @Override
                public void onServerAlreadyShutdown(int serverPort) {
                }
            });
        }
        if (!isServerLive())
            serverManager.listen();
    }

    public void sendFile(TransferableFile file) {
        // Same routing as sendFiles, but the file is wrapped in a CancelableFile.
        CancelableFile fileSender = new CancelableFile(file);
        if (mode == 2) {
            connectionManager.send(fileSender);
        }
        if (mode == 1) {
            serverManager.getClientPool().sendToAll(fileSender);
        }
    }

    /**
     * Stops only the side chosen by mode. A stopped client sets mode 0, so nothing is sent until
     * the next start.
     */
    public void stop() {
        if (mode == 2) {
            closeClient();
            mode = 0;
        }
        // Server mode stays 1 after shutdown, so sends still target the server's client pool.
        if (mode == 1) {
            shutdownServer();
        }
    }

    /**
     * Keeps an existing connection manager. The receiver and options are only installed while not
     * connected; a new receiver replaces the previous one.
     */
    public void connectClient() {
        // Group owner address of a Wi-Fi Direct group; the system property wifidirect.host
        // points elsewhere (127.0.0.1 in tests).
        if (connectionManager == null) {
            // The host can be overridden through the wifidirect.host system property; the port
            // matches the one the server listens on.
            connectionManager = OkSocket.open(new ConnectionInfo(System.getProperty("wifidirect.host", "192.168.49.1"), 8988));
        }
        if (!connectionManager.isConnect()) {
            // The old receiver is dropped first, so callbacks are not delivered twice.
            if (socketAdapter != null) connectionManager.unRegisterReceiver(socketAdapter);
            socketAdapter = new SocketActionAdapter() {

            };
            connectionManager.registerReceiver(socketAdapter);

            OkSocketOptions options = connectionManager.getOption();
            OkSocketOptions.Builder builder = new OkSocketOptions.Builder(options);
            // A failure posts a retry 1000 ms later on the main handler while the count is below
            // 9. Failures 1 to 8 retry, and the ninth resets the count to 0 without retrying. The
            // count is not reset on success.
            builder.setReconnectionManager(new AbsReconnectionManager() {
                private int failureCount;

                private void retryConnect() {
                    SocketManager.this.reconnect();
                }

                @Override
                public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                    Timber.d("SocketDisconnection");
                }

                @Override
                public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                    Timber.e(e, "Connection Failed");
                    failureCount++;
                    if (failureCount < 9) {
                        handler.postDelayed(() -> retryConnect(), 1000);
                        return;
                    }
                    failureCount = 0;
                }

                @Override
                public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                    Timber.d("The connection is successful");
                    TransferableMessage nameSender = new TransferableMessage(1010);
                    nameSender.setDeviceName(android.os.Build.MODEL);
                    // Handshake message with id 1010 and this device's model, which the server
                    // stores and answers.
                    connectionManager.send(new SendableMessage(nameSender));
                }

                @Override
                public void onSocketReadResponse(ConnectionInfo info, String action, TransferableMessage message) {
                    if (message != null) {
                        handleMessage(message);
                    }
                }

                @Override
                public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                }

            });
            // The options are applied before connect, so the reconnection manager already handles
            // this attempt.
            connectionManager.option(builder.build());
            connectionManager.connect();
        }
    }
}
