/*
 * Runs the hotspot transfer protocol across three kinds of thread: a worker looper that handles
 * UDP messages and the engine's own commands through handle, a selector thread that receives TCP
 * bytes, and one writer thread per outgoing transfer. Sending state lives on the worker, while
 * receiving state is shared by the worker and the selector thread and guarded by synchronized
 * methods. A receiver takes one transfer at a time: onRequest fills receiving and progress,
 * onAccept takes the single connection, and onRead, nextFile and openFile walk index through the
 * files. Progress goes both to the local callback and back to the sender over UDP. Incoming
 * REQUEST and ACCEPT messages are matched against local.alias, which startDiscovery sets.
 */
package com.sg.ixvetec.all.net.worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sg.ixvetec.all.common.accesspoint.HotspotManager;
import com.sg.ixvetec.all.transfer.listener.PeerListener;
import com.sg.ixvetec.all.transfer.listener.SelectionHandler;
import com.sg.ixvetec.all.transfer.listener.TransferCallback;
import com.sg.ixvetec.all.transfer.listener.TransferListener;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;
import com.sg.ixvetec.all.transfer.model.TransferProgress;
import com.sg.ixvetec.all.transfer.model.message.AddressedMessage;
import com.sg.ixvetec.all.transfer.model.message.PeerFileList;
import com.sg.ixvetec.all.transfer.model.message.PeersAndFiles;
import com.sg.ixvetec.all.transfer.timer.RepeatingTask;
import com.xuhao.didi.core.storage.FileManager;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * The hotspot transfer engine. Peers announce themselves every second over UDP (UdpCommunicator,
 * port 10000, to getTargetAddress). A sender sends REQUEST "receiver alias/name:size:type/..."; the
 * receiver answers ACCEPT "tcp port/sender alias" and the sender writes the files' bytes one after
 * another on that TCP connection. The receiver reports each file's progress over UDP as
 * "status:fileType:total:transferred" (status 1 once the file is whole) and closes the connection
 * when it holds every byte. Listeners are called on the main thread.
 */
public class FileTypes implements SelectionHandler {

    // The port field of a UDP message names the module, its type field the message
    static final int PEERS = 1, FILES = 2;
    /**
     * Message types of the FILES module; ONLINE and OFFLINE are sent with PEERS.
     */
    static final int ONLINE = 1, OFFLINE = 2, REQUEST = 3, ACCEPT = 4, PROGRESS = 5;
    // Aborts: 13 tells the sender that the receiver stopped, 14 the receiver that the sender did
    public static final int ABORT_SEND = 13, ABORT_RECEIVE = 14;
    // The engine's own commands to its worker (arg1 0; UdpCommunicator's messages carry arg1 91)
    private static final int SEND = 1, CANCEL = 2, WRITTEN = 3, STOP_RECEIVE = 4, SHUTDOWN = 5;
    /** JVM setting that points discovery elsewhere, e.g. at 127.255.255.255 to run on one machine */
    public static final String TARGET_SETTING = "fileshare.udp.target";

    private final Context context;
    /**
     * Every listener and callback call is posted through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LooperThread thread = new LooperThread("FileTypes", WorkerHandler.class);
    private final WorkerHandler worker;
    private final UdpCommunicator udp;
    /**
     * Set by startDiscovery; its alias is compared with the first field of a REQUEST and the
     * second of an ACCEPT.
     */
    private PeerInfo local;
    private PeerListener peerListener;
    /**
     * Null before startDiscovery and after stopDiscovery's worker step; SHUTDOWN uses that to
     * decide whether to send OFFLINE.
     */
    private RepeatingTask announcer;
    // Sending side, used on the worker thread
    private TransferListener transferListener;
    /**
     * One entry per peer being sent to; find matches by alias and returns the first match.
     */
    private final List<Sending> sendings = new ArrayList<>();
    // Receiving side, guarded by this
    private TransferCallback callback;
    private Selector selector;
    private ServerSocketChannel server;
    /**
     * Non-null while a transfer is being received; until it clears, a further REQUEST is ignored
     * and a further connection closed.
     */
    private PeerFileList receiving;
    /**
     * progress[index] tracks the file being written; index equals progress.length once the last
     * file is done.
     */
    private TransferProgress[] progress;
    private int index;
    private SocketChannel in;
    private FileChannel out;
    /**
     * One buffer reused for every read, so a read moves at most 65536 bytes.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);

    public FileTypes(Context context) {
        this.context = context;
        thread.start();
        // getHandler is read only after waitReady returns.
        thread.waitReady();
        worker = (WorkerHandler) thread.getHandler();
        // engine is set before the UDP communicator starts, so the first received message already
        // has somewhere to go.
        worker.engine = this;
        udp = new UdpCommunicator(this, worker, context);
        udp.start();
    }

    /**
     * The broadcast address of this device's 192.168.x network (the hotspot's), or the address
     * the TARGET_SETTING names.
     */
    public static InetAddress getTargetAddress(Context context) throws UnknownHostException {
        String target = System.getProperty(TARGET_SETTING);
        if (target == null) {
            String ip = HotspotManager.getLocalIpAddress();
            target = ip == null ? "255.255.255.255" : ip.substring(0, ip.lastIndexOf('.')) + ".255";
        }
        return InetAddress.getByName(target);
    }

    public static String folderFor(int type) {
        return FileManager.getSavePath(type).getPath();
    }

    /**
     * Reads a "status:fileType:total:transferred" progress into file's transferred bytes and
     * percent (an empty file is at 100) and returns the status.
     */
    static int applyProgress(P2pFileInfo file, String progress) {
        // e.g. "0:2:4000:1000" sets transferred to 1000 and percent to 25 and returns 0;
        // multiplying before dividing keeps integer precision, and a zero total would divide by
        // zero, hence the 100.
        String[] parts = progress.split(":");
        long total = Long.parseLong(parts[2]);
        file.transferred = Long.parseLong(parts[3]);
        file.setPercent(total == 0 ? 100 : (int) (file.transferred * 100 / total));
        return Integer.parseInt(parts[0]);
    }

    public PeerInfo getLocalPeer() {
        return local;
    }

    public void startDiscovery(PeerInfo peer, PeerListener listener) {
        local = peer;
        peerListener = listener;
        // The first announce runs at once on the worker; each announce then schedules the next one
        // a second later.
        announcer = new RepeatingTask(worker, this::announce, 1000);
        worker.post(this::announce);
    }

    private void announce() {
        udp.sendStatus(PEERS, ONLINE);
        announcer.schedule();
    }

    public void stopDiscovery() {
        // Cleared at once so onPeer drops peer messages that arrive before the worker runs the
        // rest.
        peerListener = null;
        // Done on the worker so removing the pending announce cannot interleave with announce,
        // which also runs there.
        worker.post(() -> {
            worker.removeCallbacks(announcer);
            announcer = null;
            udp.sendStatus(PEERS, OFFLINE);
        });
    }

    public void sendFiles(PeerInfo[] peers, P2pFileInfo[] files, TransferListener listener) {
        // One listener serves every Sending, so a later call replaces it for transfers already
        // under way.
        transferListener = listener;
        worker.dispatch(SEND, 0, 0, new PeersAndFiles(peers, files));
    }

    public void cancelTransfer(PeerInfo peer) {
        worker.dispatch(CANCEL, 0, 0, peer);
    }

    public void startReceive(TransferCallback callback) {
        this.callback = callback;
        try {
            selector = Selector.open();
            server = ServerSocketChannel.open();
            // Port 0 lets the system pick a free port; onRequest sends that port in its ACCEPT.
            server.socket().bind(new InetSocketAddress(0));
            server.configureBlocking(false);
            server.register(selector, SelectionKey.OP_ACCEPT);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the receive thread is not started.
            return;
        }
        // This thread alone calls select, onAccept and onRead.
        new Thread(this::select, "FileTypes-receive").start();
    }

    public void stopReceive() {
        // Routed through the worker so the stop is handled after UDP messages already queued.
        worker.dispatch(STOP_RECEIVE, 0, 0, null);
    }

    public void stop() {
        stopDiscovery();
        // stopDiscovery's step is queued before SHUTDOWN on the same handler, so OFFLINE goes out
        // first and SHUTDOWN then finds announcer null and sends no second one.
        shutdown();
    }

    public void shutdown() {
        worker.dispatch(SHUTDOWN, 0, 0, null);
    }

    /**
     * Runs on the worker thread.
     */
    void handle(int what, int source, int type, Object obj) {
        // arg1 91 marks a message from UdpCommunicator: what is the module and type the message
        // type.
        if (source == 91) {
            AddressedMessage m = (AddressedMessage) obj;
            if (what == PEERS) {
                onPeer(type, m);
            } else if (what == FILES) {
                onFiles(type, m);
            }
        } else if (what == SEND) {
            PeersAndFiles request = (PeersAndFiles) obj;
            for (PeerInfo peer : request.peers) {
                // Each peer gets its own copies of the files, so progress on one peer's transfer
                // leaves the others and the caller's array untouched; the data reads e.g.
                // "alias/a.mp4:1200:5".
                StringBuilder data = new StringBuilder(peer.alias);
                P2pFileInfo[] files = new P2pFileInfo[request.files.length];
                for (int i = 0; i < files.length; i++) {
                    files[i] = request.files[i].copy();
                    data.append('/').append(files[i].name).append(':').append(files[i].size).append(':').append(files[i].type);
                }
                sendings.add(new Sending(peer, files));
                // The REQUEST is broadcast; only the peer whose alias comes first answers it.
                send(REQUEST, data.toString());
            }
        } else if (what == CANCEL) {
            Sending sending = find(((PeerInfo) obj).alias);
            if (sending != null) {
                sendings.remove(sending);
                close(sending.channel);
                // It carries no data; receivers match the message's user against the peer they are
                // receiving from.
                send(ABORT_RECEIVE, null);
            }
        } else if (what == WRITTEN) {
            Sending sending = (Sending) obj;
            // remove returns false when CANCEL or ABORT_SEND has already dropped the transfer, so
            // a late writer result is ignored.
            if (sendings.remove(sending)) {
                sending.finish(type == 1);
            }
        } else if (what == STOP_RECEIVE) {
            // The sender is told first, then closing the selector makes the selector thread's loop
            // end.
            endReceive(ABORT_SEND);
            callback = null;
            close(selector);
            close(server);
        } else if (what == SHUTDOWN) {
            if (announcer != null) { // still announcing: the others take this peer off their lists
                udp.sendStatus(PEERS, OFFLINE);
            }
            udp.shutdown();
            thread.quitLooper();
        }
    }

    private void onPeer(int type, AddressedMessage m) {
        // Read once into a local so stopDiscovery clearing the field cannot affect the posted
        // call.
        PeerListener listener = peerListener;
        if (listener == null) {
            return;
        }
        PeerInfo peer = peerOf(m);
        main.post(() -> {
            if (type == ONLINE) {
                listener.onPeerConnected(peer);
            } else if (type == OFFLINE) {
                listener.onPeerDisconnected(peer);
            }
        });
    }

    /**
     * synchronized because receiving state is shared with the selector thread; sending is looked
     * up by the message's user before any branch.
     */
    private synchronized void onFiles(int type, AddressedMessage m) {
        Sending sending = find(m.message.user);
        if (type == REQUEST) {
            onRequest(m);
        } else if (type == ACCEPT && sending != null && sending.channel == null) {
            String[] answer = m.message.data.split("/");
            if (answer[1].equals(local.alias)) {
                sending.start(new InetSocketAddress(m.address, Integer.parseInt(answer[0])));
            }
        } else if (type == PROGRESS && sending != null && sending.acked < sending.files.length) {
            P2pFileInfo file = sending.files[sending.acked];
            if (applyProgress(file, m.message.data) == 1) {
                sending.acked++;
            }
            sending.report(file);
        } else if (type == ABORT_SEND && sending != null) {
            // Removing the entry here makes a later WRITTEN for it a no-op.
            sendings.remove(sending);
            close(sending.channel);
            TransferListener listener = transferListener;
            main.post(() -> listener.onSendAbort(ABORT_SEND, sending.peer));
        } else if (type == ABORT_RECEIVE && receiving != null && receiving.peer.alias.equals(m.message.user)) {
            endReceive(ABORT_RECEIVE);
        }
    }

    private synchronized void onRequest(AddressedMessage m) {
        String[] items = m.message.data.split("/");
        // e.g. "alias/a.mp4:1200:5/b.jpg:300:1" addressed to this device gives two files.
        if (callback == null || receiving != null || !items[0].equals(local.alias)) {
            return;
        }
        P2pFileInfo[] files = new P2pFileInfo[items.length - 1];
        progress = new TransferProgress[files.length];
        for (int i = 0; i < files.length; i++) {
            // Each later item is one "name:size:type" entry; openFile writes to the path of each
            // resulting file.
            files[i] = new P2pFileInfo(items[i + 1]);
            files[i].currentIndex = i;
            progress[i] = new TransferProgress(files[i].type);
            progress[i].totalBytes = files[i].size;
        }
        PeerInfo peer = peerOf(m);
        receiving = new PeerFileList(peer, files);
        index = 0;
        TransferCallback cb = callback;
        // The callback hears of the request and the ACCEPT goes out at once with this server's
        // port and the sender's user, without waiting for any answer from the callback.
        main.post(() -> cb.onFileRequest(peer, files));
        send(ACCEPT, server.socket().getLocalPort() + "/" + m.message.user);
    }

    private void select() {
        try {
            // When stopReceive closes the selector, isOpen turns false or select throws, and the
            // catch below ends the thread.
            while (selector.isOpen()) {
                selector.select();
                for (SelectionKey key : selector.selectedKeys()) {
                    if (key.isAcceptable()) {
                        onAccept(key);
                    } else if (key.isReadable()) {
                        // A read error or an early close by the sender ends the transfer as
                        // stopped by the sender.
                        try {
                            onRead(key);
                        } catch (IOException e) {
                            endReceive(ABORT_RECEIVE);
                        }
                    }
                }
                // select never removes keys from the selected set, so it is cleared after each
                // pass or handled keys would be processed again.
                selector.selectedKeys().clear();
            }
        } catch (Exception e) {
            // stopReceive closed the selector
        }
    }

    @Override
    public synchronized void onAccept(SelectionKey key) {
        try {
            SocketChannel channel = server.accept();
            // One connection per transfer: a connection when none is expected, or while one is
            // open, is closed at once.
            if (receiving == null || in != null) {
                channel.close();
                return;
            }
            in = channel;
            in.configureBlocking(false);
            in.register(selector, SelectionKey.OP_READ);
            // Opens the first file at once, which also finishes any leading empty files.
            openFile();
        } catch (IOException e) {
            endReceive(ABORT_SEND);
        }
    }

    /**
     * Each read stays within the current file; the sender closing early ends the transfer.
     */
    @Override
    public synchronized void onRead(SelectionKey key) throws IOException {
        if (receiving == null) {
            key.cancel();
            return;
        }
        TransferProgress current = progress[index];
        buffer.clear();
        // Keeps each read within the current file: with 100000 bytes left, reads take at most
        // 65536 and then 34464, so the next file's bytes never land here.
        buffer.limit((int) Math.min(buffer.capacity(), current.totalBytes - current.transferredBytes));
        int count = in.read(buffer);
        // -1 means the sender closed before every byte came; the exception reaches select, which
        // ends the transfer.
        if (count < 0) {
            throw new EOFException();
        }
        buffer.flip();
        // A file channel may write less than asked, so writing loops until the buffer is drained.
        while (buffer.hasRemaining()) {
            out.write(buffer);
        }
        current.transferredBytes += count;
        if (current.transferredBytes == current.totalBytes) {
            nextFile();
        } else if (System.currentTimeMillis() - current.lastUpdate >= 200) {
            report();
        }
    }

    @Override
    public void onWrite(SelectionKey key) {
    }

    private void openFile() throws IOException {
        if (index == progress.length) {
            // Every byte is here: closing tells the sender so
            close(in);
            in = null;
            // receiving goes null so the next REQUEST is taken; the server socket stays open.
            receiving = null;
            TransferCallback cb = callback;
            main.post(cb::onComplete);
            return;
        }
        File file = new File(receiving.files[index].path);
        // Missing folders are created; FileOutputStream truncates an existing file.
        file.getParentFile().mkdirs();
        out = new FileOutputStream(file).getChannel();
        // An empty file gets no bytes, so it is finished at once; nextFile then opens the next,
        // recursing through any run of empty files.
        if (progress[index].totalBytes == 0) {
            nextFile();
        }
    }

    private void nextFile() throws IOException {
        out.close();
        // Status 1 in this report tells the sender the file is whole, which moves its acked on.
        progress[index].status = 1;
        report();
        index++;
        openFile();
    }

    private void report() {
        TransferProgress current = progress[index];
        // Reset on every report, including each file's final one, so the 200 ms spacing starts
        // again.
        current.lastUpdate = System.currentTimeMillis();
        P2pFileInfo file = receiving.files[index];
        // The same progress text updates the local entry and goes to the sender, so both sides
        // parse it with applyProgress.
        applyProgress(file, current.toString());
        // Copied because the original keeps changing on this thread while the main thread reads
        // it.
        P2pFileInfo copy = file.copy();
        TransferCallback cb = callback;
        main.post(() -> cb.onProgress(copy));
        send(PROGRESS, current.toString());
    }

    /**
     * Ends the transfer under way: ABORT_SEND tells the sender this side stopped, ABORT_RECEIVE
     * (the sender stopped) reaches the callback as an error with the sender's alias.
     */
    private synchronized void endReceive(int code) {
        // With nothing under way, repeated or late aborts do nothing.
        if (receiving == null) {
            return;
        }
        close(in);
        close(out);
        in = null;
        String alias = receiving.peer.alias;
        receiving = null;
        if (code == ABORT_SEND) {
            send(ABORT_SEND, null);
        } else {
            TransferCallback cb = callback;
            main.post(() -> cb.onError(ABORT_RECEIVE, alias));
        }
    }

    private void send(int type, String data) {
        try {
            // A failed address lookup drops the message without a report.
            udp.send(getTargetAddress(context), FILES, type, data);
        } catch (UnknownHostException ignored) {
        }
    }

    private Sending find(String alias) {
        for (Sending sending : sendings) {
            if (sending.peer.alias.equals(alias)) {
                return sending;
            }
        }
        return null;
    }

    private static PeerInfo peerOf(AddressedMessage m) {
        PeerInfo peer = new PeerInfo();
        // The message's address field becomes the name and its user the alias, which all later
        // matching uses.
        peer.name = m.message.address;
        peer.alias = m.message.user;
        peer.inetAddress = m.address;
        return peer;
    }

    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * One sender-side transfer: its writer thread sends the files, then waits for the receiver to
     * close the connection.
     */
    private class Sending {
        final PeerInfo peer;
        final P2pFileInfo[] files;
        /**
         * Number of files the receiver has reported whole, and so the index the next progress
         * applies to.
         */
        int acked;
        /**
         * Null until the first matching ACCEPT; onFiles uses that to ignore repeats.
         */
        SocketChannel channel;

        Sending(PeerInfo peer, P2pFileInfo[] files) {
            this.peer = peer;
            this.files = files;
        }

        void start(InetSocketAddress address) {
            try {
                channel = SocketChannel.open();
            } catch (IOException e) {
                // arg2 0 makes the worker end this transfer as aborted.
                worker.dispatch(WRITTEN, 0, 0, this);
                return;
            }
            new Thread(() -> {
                try {
                    // Blocking connect and writes run on a thread of their own, so the worker is
                    // never held up.
                    channel.connect(address);
                    for (P2pFileInfo file : files) {
                        try (FileChannel source = new FileInputStream(file.path).getChannel()) {
                            for (long done = 0; done < file.size; ) {
                                // transferTo may send fewer bytes than asked, so the loop repeats
                                // until file.size bytes are out.
                                done += source.transferTo(done, file.size - done, channel);
                            }
                        }
                    }
                    // The receiver sends no bytes; read returns -1 when it closes the connection,
                    // which the receiver does once it holds every file.
                    while (channel.read(ByteBuffer.allocate(1)) >= 0) {
                    }
                    // arg2 1 means every byte was written and the connection closed; 0 means an
                    // I/O error.
                    worker.dispatch(WRITTEN, 0, 1, this);
                } catch (IOException e) {
                    worker.dispatch(WRITTEN, 0, 0, this);
                }
            }, "FileTypes-send").start();
        }

        void report(P2pFileInfo file) {
            // Copied because the worker keeps changing the file while the main thread reads it.
            P2pFileInfo copy = file.copy();
            TransferListener listener = transferListener;
            main.post(() -> listener.onItemSent(copy, peer));
        }

        /**
         * After a whole write the receiver holds every file, even if its last progress is still
         * on the way.
         */
        void finish(boolean written) {
            close(channel);
            TransferListener listener = transferListener;
            if (!written) {
                main.post(() -> listener.onSendAbort(ABORT_SEND, peer));
                return;
            }
            for (P2pFileInfo file : files) {
                // e.g. a file still at 80 percent is set to its full size and 100 and reported
                // once more.
                if (file.percent < 100) {
                    file.transferred = file.size;
                    file.setPercent(100);
                    report(file);
                }
            }
            // Both are posted in this order, after any reports above.
            main.post(listener::onDisconnected);
            main.post(() -> listener.onSendComplete(peer));
        }
    }
}
