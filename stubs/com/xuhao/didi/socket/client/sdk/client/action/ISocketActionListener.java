package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableMessage;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/** Stand-in for OkSocket's ISocketActionListener as the project's fork delivers messages (not served by any registry). */
public interface ISocketActionListener {
    void onSocketReadResponse(ConnectionInfo info, String action, TransferableMessage message);

    void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data);

    void onSocketDisconnection(ConnectionInfo info, String action, Exception e);

    void onSocketConnectionSuccess(ConnectionInfo info, String action);

    void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e);
}
