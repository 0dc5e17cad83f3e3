package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

/** Stand-in for OkSocket's IClient (not served by any registry): one connected client on the server. */
public interface IClient {
    String getHostIp();

    void addIOCallback(IClientIOCallback callback);

    IClient send(ISendable sendable);
}
