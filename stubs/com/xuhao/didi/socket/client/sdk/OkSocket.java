package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.impl.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.server.impl.ServerManagerImpl;

/**
 * Stand-in for OkSocket's entry point (com.tonystark.android:socket, not served by any registry):
 * real TCP sockets carrying this project's frames.
 */
public class OkSocket {
    public static IRegister<IServerActionListener, IServerManager> server(int port) {
        return new ServerManagerImpl(port);
    }

    /**
     * Each call builds a new manager, unlike OkSocket, whose open returns the manager it already
     * holds for an equal ConnectionInfo.
     */
    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManagerImpl(info);
    }
}
