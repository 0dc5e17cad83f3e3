package com.xuhao.didi.socket.server.impl;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableMessage;
import com.xuhao.didi.socket.common.impl.FrameChannel;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for OkSocket's server, its manager and its client pool (not served by any registry):
 * accepts on its own thread and calls the listeners and client callbacks from the socket threads.
 */
public class ServerManagerImpl implements IRegister<IServerActionListener, IServerManager>, IServerManager, IClientPool<IClient, String> {
    private final int port;
    private final List<IServerActionListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private volatile ServerSocket serverSocket;

    public ServerManagerImpl(int port) {
        this.port = port;
    }

    @Override
    public IServerManager registerReceiver(IServerActionListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public IServerManager unRegisterReceiver(IServerActionListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public void listen() {
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            for (IServerActionListener l : listeners) l.onServerWillBeShutdown(port, this, this, e);
            return;
        }
        for (IServerActionListener l : listeners) l.onServerListening(port);
        ServerSocket accepting = serverSocket;
        new Thread(() -> {
            try {
                while (true) {
                    Client client = new Client(accepting.accept());
                    clients.add(client);
                    for (IServerActionListener l : listeners) l.onClientConnected(client, port, this);
                    client.channel.start();
                }
            } catch (IOException e) {
                if (!accepting.isClosed()) for (IServerActionListener l : listeners) l.onServerWillBeShutdown(port, this, this, e);
            }
        }).start();
    }

    @Override
    public boolean isLive() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    @Override
    public IClientPool<IClient, String> getClientPool() {
        return this;
    }

    @Override
    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) c.channel.close();
        for (IServerActionListener l : listeners) l.onServerAlreadyShutdown(port);
    }

    @Override
    public int size() {
        return clients.size();
    }

    @Override
    public void sendToAll(ISendable sendable) {
        for (Client c : clients) c.send(sendable);
    }

    private class Client implements IClient, FrameChannel.Callback {
        private final String hostIp;
        private final FrameChannel channel;
        private final List<IClientIOCallback> callbacks = new CopyOnWriteArrayList<>();

        Client(Socket socket) {
            hostIp = socket.getInetAddress().getHostAddress();
            channel = new FrameChannel(socket, this);
        }

        @Override
        public String getHostIp() {
            return hostIp;
        }

        @Override
        public void addIOCallback(IClientIOCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public IClient send(ISendable sendable) {
            channel.send(sendable);
            return this;
        }

        @Override
        public void onRead(TransferableMessage message) {
            for (IClientIOCallback c : callbacks) c.onClientRead(message, this, ServerManagerImpl.this);
        }

        @Override
        public void onWritten(ISendable sendable) {
            for (IClientIOCallback c : callbacks) c.onClientWrite(sendable, this, ServerManagerImpl.this);
        }

        @Override
        public void onClosed(Exception e) {
            clients.remove(this);
            for (IServerActionListener l : listeners) l.onClientDisconnected(this, port, ServerManagerImpl.this);
        }
    }
}
