package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;

/** Stand-in for OkSocket's IConnectionManager (not served by any registry): one client connection. */
public interface IConnectionManager extends IRegister<ISocketActionListener, IConnectionManager> {
    boolean isConnect();

    void connect();

    void disconnect();

    IConnectionManager send(ISendable sendable);

    OkSocketOptions getOption();

    IConnectionManager option(OkSocketOptions options);
}
