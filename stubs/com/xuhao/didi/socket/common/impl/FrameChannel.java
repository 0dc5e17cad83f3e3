package com.xuhao.didi.socket.common.impl;

import com.xuhao.didi.core.iocore.FileReceiver;
import com.xuhao.didi.core.iocore.SendableFile;
import com.xuhao.didi.core.iocore.interfaces.ICancelable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableData;
import com.xuhao.didi.core.pojo.TransferableMessage;

import org.apache.commons.lang3.SerializationUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for OkSocket's reader and writer threads as the project's fork of OkSocket uses them (not
 * served by any registry). A frame is a 4-byte big-endian length and a Java-serialized object: a
 * TransferableMessage goes to the callback, TransferableData to this connection's FileReceiver.
 */
public class FrameChannel {
    public interface Callback {
        void onRead(TransferableMessage message);

        void onWritten(ISendable sendable);

        void onClosed(Exception e);
    }

    private final Socket socket;
    private final Callback callback;
    private final LinkedBlockingQueue<ISendable> queue = new LinkedBlockingQueue<>();
    private final Thread writer = new Thread(this::write);
    private volatile ISendable current;

    public FrameChannel(Socket socket, Callback callback) {
        this.socket = socket;
        this.callback = callback;
    }

    public void start() {
        writer.start();
        new Thread(this::read).start();
    }

    public boolean isOpen() {
        return !socket.isClosed();
    }

    /**
     * A cancelable is not written: it marks the queued or current SendableFile of the same record
     * (CancelableFile hashes as its record) cancelled.
     */
    public void send(ISendable sendable) {
        if (!(sendable instanceof ICancelable)) {
            queue.offer(sendable);
            return;
        }
        List<ISendable> pending = new ArrayList<>(queue);
        pending.add(current);
        for (ISendable s : pending) {
            if (s instanceof SendableFile && ((SendableFile) s).getTransferableFile().hashCode() == sendable.hashCode()) {
                ((SendableFile) s).setCanceled(true);
            }
        }
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        writer.interrupt();
    }

    private void read() {
        FileReceiver receiver = new FileReceiver();
        receiver.start();
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                Object object = SerializationUtils.deserialize(frame);
                if (object instanceof TransferableData) {
                    receiver.offer((TransferableData) object);
                } else {
                    callback.onRead((TransferableMessage) object);
                }
            }
        } catch (Exception e) {
            close();
            receiver.close();
            callback.onClosed(e);
        }
    }

    /**
     * Writes parse() while hasMoreBytes(), then bytesSent() per frame. A file cancelled before a
     * frame is parsed stops after that frame (which carries the flag) and calls failed().
     */
    private void write() {
        try {
            OutputStream out = socket.getOutputStream();
            while (true) {
                current = queue.take();
                while (current.hasMoreBytes()) {
                    boolean canceled = current instanceof SendableFile && ((SendableFile) current).isCanceled();
                    out.write(current.parse());
                    out.flush();
                    if (canceled) {
                        current.failed();
                        break;
                    }
                    current.bytesSent();
                }
                callback.onWritten(current);
                current = null;
            }
        } catch (InterruptedException ignored) {
        } catch (IOException e) {
            if (current != null) current.failed();
            close();
        }
    }
}
