package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableMessage;

/** Stand-in for OkSocket's IClientIOCallback as the project's fork delivers messages (not served by any registry). */
public interface IClientIOCallback {
    void onClientRead(TransferableMessage message, IClient client, IClientPool<IClient, String> clientPool);

    void onClientWrite(ISendable sendable, IClient client, IClientPool<IClient, String> clientPool);
}
