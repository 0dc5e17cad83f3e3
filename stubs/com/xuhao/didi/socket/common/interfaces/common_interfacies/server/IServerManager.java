package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

/** Stand-in for OkSocket's IServerManager (not served by any registry). */
public interface IServerManager extends IServerShutdown {
    void listen();

    boolean isLive();

    IClientPool<IClient, String> getClientPool();
}
