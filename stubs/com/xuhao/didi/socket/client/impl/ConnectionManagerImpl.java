/*
 * Wraps the connected socket in a FrameChannel that does the reading and writing, and passes each
 * connect, read, write and close event to the registered receivers plus the options' reconnection
 * manager, taken as a fresh list per event; send and disconnect do nothing until a connect has
 * succeeded.
 */
package com.xuhao.didi.socket.client.impl;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableMessage;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.common.impl.FrameChannel;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for OkSocket's client connection manager (not served by any registry): connects on its
 * own thread (3 s timeout), once: a connect while connecting or connected does nothing; it calls the
 * receivers and the options' reconnection manager from the socket threads.
 */
public class ConnectionManagerImpl implements IConnectionManager, FrameChannel.Callback {
    private final ConnectionInfo info;
    private final List<ISocketActionListener> receivers = new CopyOnWriteArrayList<>();
    private OkSocketOptions options = new OkSocketOptions();
    private volatile FrameChannel channel;
    private final AtomicBoolean connecting = new AtomicBoolean();

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    private List<ISocketActionListener> listeners() {
        List<ISocketActionListener> all = new ArrayList<>(receivers);
        if (options.getReconnectionManager() != null) all.add(options.getReconnectionManager());
        return all;
    }

    @Override
    public boolean isConnect() {
        return channel != null && channel.isOpen();
    }

    @Override
    public void connect() {
        if (isConnect() || !connecting.compareAndSet(false, true)) return;
        new Thread(() -> {
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(info.getIp(), info.getPort()), 3000);
            } catch (IOException e) {
                connecting.set(false);
                for (ISocketActionListener l : listeners()) l.onSocketConnectionFailed(info, "action_connection_failed", e);
                return;
            }
            channel = new FrameChannel(socket, this);
            channel.start();
            connecting.set(false);
            for (ISocketActionListener l : listeners()) l.onSocketConnectionSuccess(info, "action_connection_success");
        }).start();
    }

    @Override
    public void disconnect() {
        if (channel != null) channel.close();
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        if (channel != null) channel.send(sendable);
        return this;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        receivers.add(listener);
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(ISocketActionListener listener) {
        receivers.remove(listener);
        return this;
    }

    @Override
    public void onRead(TransferableMessage message) {
        for (ISocketActionListener l : listeners()) l.onSocketReadResponse(info, "action_read_complete", message);
    }

    @Override
    public void onWritten(ISendable sendable) {
        for (ISocketActionListener l : listeners()) l.onSocketWriteResponse(info, "action_write_complete", sendable);
    }

    @Override
    public void onClosed(Exception e) {
        for (ISocketActionListener l : listeners()) l.onSocketDisconnection(info, "action_disconnection", e);
    }
}
