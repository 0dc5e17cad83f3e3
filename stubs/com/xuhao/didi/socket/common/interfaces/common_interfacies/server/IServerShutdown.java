package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

/** Stand-in for OkSocket's IServerShutdown (not served by any registry). */
public interface IServerShutdown {
    void shutdown();
}
