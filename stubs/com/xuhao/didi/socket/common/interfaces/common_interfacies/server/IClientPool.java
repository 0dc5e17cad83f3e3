package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

/** Stand-in for OkSocket's IClientPool (not served by any registry). */
public interface IClientPool<T, K> {
    int size();

    void sendToAll(ISendable sendable);
}
