package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;

/**
 * Stand-in for OkSocket's AbsReconnectionManager (not served by any registry): set in the options,
 * it receives the connection's events like a registered receiver.
 */
public abstract class AbsReconnectionManager implements ISocketActionListener {
}
