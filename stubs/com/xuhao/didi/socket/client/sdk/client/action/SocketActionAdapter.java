package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableMessage;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/** Stand-in for OkSocket's SocketActionAdapter (not served by any registry): empty callbacks. */
public abstract class SocketActionAdapter implements ISocketActionListener {
    @Override
    public void onSocketReadResponse(ConnectionInfo info, String action, TransferableMessage message) {
    }

    @Override
    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }
}
