package com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher;

/** Stand-in for OkSocket's IRegister (not served by any registry). */
public interface IRegister<T, E> {
    E registerReceiver(T listener);

    E unRegisterReceiver(T listener);
}
