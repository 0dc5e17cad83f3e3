/*
 * Robolectric tests of the file transfer path over real sockets. The main test starts a server and
 * a client SocketManager on loopback in one process and waits for both sides to trade device
 * names. The group owner then sends files, which the receiving side writes under FileManager's
 * save path for each type, with one TransferRepo history row per side; one queued file is
 * cancelled. Two smaller tests check SendableFile's length-prefixed frames and FileManager's
 * numbering of taken names. All tests share SocketManager.INSTANCE, the default EventBus, the
 * wifidirect.host property and the Build model, so the main test ends by unregistering and
 * stopping.
 */
package com.sg.ixvetec.all.wifidirect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Application;

import com.xuhao.didi.core.SocketCoreApp;
import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.database.TransferableFile;
import com.xuhao.didi.core.events.DataTransferEvent;
import com.xuhao.didi.core.events.FileEvent;
import com.xuhao.didi.core.events.HistoryEvent;
import com.xuhao.didi.core.iocore.SendableFile;
import com.xuhao.didi.core.pojo.TransferableData;
import com.xuhao.didi.core.storage.FileManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;

import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The plain Application replaces the app's own Application class here, so SocketCoreApp.init is
 * called by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketTransferTest {
    /**
     * A fresh folder per test; newFile fails if the name already exists, so each written file
     * needs its own name.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records the class of every transfer, file and history event. EventBus's default thread mode
     * delivers on the posting thread, so entries arrive from socket threads while the test reads
     * them; hence the copy-on-write list.
     */
    public static class Events {
        final List<Class<?>> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onTransfer(DataTransferEvent e) { seen.add(e.getClass()); }

        @Subscribe
        public void onFile(FileEvent e) { seen.add(e.getClass()); }

        @Subscribe
        public void onHistory(HistoryEvent e) { seen.add(e.getClass()); }
    }

    private File write(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content repeatable: the same size always gives the same
        // bytes.
        new Random(size).nextBytes(bytes);
        File f = tmp.newFile(name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    // As ConnectionView.toTransferableFile stores a file to send.
    private static TransferableFile sent(File f, int type) {
        // Status 1 marks the sending side; the receiving side's row is expected to carry 0, as the
        // history check shows.
        TransferableFile tf = new TransferableFile();
        tf.setFromUser("Client");
        tf.setStatus(1);
        tf.setSize(String.valueOf(f.length()));
        tf.setType(type);
        tf.setDate("today");
        tf.setPath(f.getPath());
        tf.setName(f.getName());
        // The generated id is kept so the row can be deleted later and a cancel can be matched to
        // it.
        tf.setId(TransferRepo.insert(tf));
        return tf;
    }

    @Test
    public void helloThenTwoFilesAndACancelOverLoopback() throws Exception {
        // Set before the client starts, so the client connects over loopback.
        System.setProperty("wifidirect.host", "127.0.0.1");
        // Initialized before any TransferRepo or FileManager call.
        SocketCoreApp.init(RuntimeEnvironment.getApplication());
        Events events = new Events();
        EventBus.getDefault().register(events);
        BlockingQueue<String> names = new LinkedBlockingQueue<>();
        SocketManager.ConnectionListener server = new SocketManager.ConnectionListener() {
            @Override
            public void onDeviceConnected(String name) {
                names.add("server met " + name);
                ShadowBuild.setModel("Server"); // the reply is built right after this call
            }

            @Override
            public void onDeviceDisconnected(String name) {
            }
        };
        SocketManager.startServer(server);
        // Set after the server starts but before the client, so the client's greeting carries the
        // name Client.
        ShadowBuild.setModel("Client");
        SocketManager.DeviceNameListener client = name -> names.add("client met " + name);
        SocketManager.startClient(client);
        SocketManager.startClient(client); // a second "connected" broadcast, before the first connect completes
        // poll returns null after 10 s, which fails the check; the server's greeting is expected
        // before the client's.
        assertEquals("server met Client", names.poll(10, TimeUnit.SECONDS));
        assertEquals("client met Server", names.poll(10, TimeUnit.SECONDS));

        SocketManager.startServer(server); // the group owner sends to every client it holds
        File track = write("track.mp3", 500_000);
        SocketManager.INSTANCE.sendFiles(Arrays.asList(sent(track, 4)));
        // Type 4 chooses the save folder, and the file keeps its own name there.
        File received = new File(FileManager.getSavePath(4), "track.mp3");
        // Waits up to 20 s for the copy to reach full length, then half a second more. That pause
        // gives a duplicate copy, caused by the repeated startServer or startClient calls, time to
        // appear as track-1.mp3.
        for (long end = System.currentTimeMillis() + 20000; received.length() < track.length() && System.currentTimeMillis() < end; ) Thread.sleep(100);
        Thread.sleep(500);
        assertArrayEquals(Files.readAllBytes(track.toPath()), Files.readAllBytes(received.toPath()));
        assertFalse(new File(FileManager.getSavePath(4), "track-1.mp3").exists());
        // One pooled client shows the doubled startClient opened a single connection; the pool is
        // read through the private serverManager field.
        assertEquals(1, ((IServerManager) getField(SocketManager.INSTANCE, "serverManager")).getClientPool().size());
        SocketManager.startClient(client); // connected already: only selects the client side

        File doc = write("notes.txt", 1000);
        File pic = write("photo.jpg", 1_000_000);
        TransferableFile movie = sent(write("movie.mp4", 4_000_000), 5);
        // The movie is queued behind the document, so it is still waiting when the cancel arrives.
        SocketManager.INSTANCE.sendFiles(Arrays.asList(sent(doc, 3), movie));
        SocketManager.INSTANCE.sendFile(movie); // HistoryAdapter's cancel button
        // Deleting its row leaves only the three delivered files to count, two rows each.
        TransferRepo.deleteFile(movie.getId());
        SocketManager.INSTANCE.sendFiles(Arrays.asList(sent(pic, 1)));

        List<String> rows = new ArrayList<>(); // one history row per file and side
        // Rebuilds the row list every 100 ms for up to 20 s until all six rows are done. Sorting
        // makes the result independent of which side or file finishes first.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            rows.clear();
            for (TransferableFile f : TransferRepo.getAllFiles()) {
                rows.add(f.getName() + " " + f.getStatus() + (f.isCompleted() ? " done" : ""));
            }
            rows.sort(null);
            if (rows.size() == 6 && rows.stream().allMatch(r -> r.endsWith("done"))) break;
        }
        // Rows with status 0 come from the receiver and rows with 1 from the sender; no movie row
        // may remain.
        assertEquals("[notes.txt 0 done, notes.txt 1 done, photo.jpg 0 done, photo.jpg 1 done, track.mp3 0 done, track.mp3 1 done]", rows.toString());
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(new File(FileManager.getSavePath(3), "notes.txt").toPath()));
        assertArrayEquals(Files.readAllBytes(pic.toPath()), Files.readAllBytes(new File(FileManager.getSavePath(1), "photo.jpg").toPath()));
        // The cancelled movie must not be saved at all.
        assertFalse(new File(FileManager.getSavePath(5), "movie.mp4").exists());
        // Each of the three event kinds was posted at least once.
        assertTrue(events.seen.containsAll(Arrays.asList(DataTransferEvent.class, FileEvent.class, HistoryEvent.class)));

        EventBus.getDefault().unregister(events);
        SocketManager.INSTANCE.stop();
        SocketManager.INSTANCE.sendFile(movie); // a history row's cancel once the client has stopped: nothing to send
        SocketManager.startServer(server); // already listening: only selects the server side
        SocketManager.INSTANCE.stop();
    }

    @Test
    public void fileGoesOutInLengthPrefixedChunks() throws Exception {
        // One byte over the buffer length forces two frames: BUFFER_LENGTH bytes, then 1 byte.
        File f = write("a.bin", SendableFile.BUFFER_LENGTH + 1);
        TransferableFile tf = new TransferableFile();
        tf.setPath(f.getPath());
        tf.setName("a.bin");
        SendableFile sendable = new SendableFile(tf);
        // Each parse() call yields one framed chunk and moves the read position on.
        TransferableData first = frame(sendable.parse());
        TransferableData last = frame(sendable.parse());
        assertFalse(sendable.hasMoreBytes());
        assertEquals(SendableFile.BUFFER_LENGTH, first.getBytes().length);
        assertFalse(first.isComplete());
        assertTrue(last.isComplete());
        // The last frame carries the whole file length, here BUFFER_LENGTH + 1.
        assertEquals(f.length(), last.getTotalLength());
        // Joining the two payloads in order must give back the original file.
        ByteBuffer joined = ByteBuffer.allocate((int) f.length()).put(first.getBytes()).put(last.getBytes());
        assertArrayEquals(Files.readAllBytes(f.toPath()), joined.array());

        File gone = write("gone.bin", 1000); // removed while queued: sent on as canceled, so the send ends
        // Built from a File and a name; the record is attached separately through
        // setTransferableFile.
        SendableFile unread = new SendableFile(gone, "gone.bin");
        unread.setTransferableFile(tf);
        assertTrue(gone.delete());
        assertTrue(frame(unread.parse()).isCanceled());
    }

    private static TransferableData frame(byte[] bytes) {
        // The prefix counts only the payload, not its own four bytes.
        assertEquals(bytes.length - 4, ByteBuffer.wrap(bytes).getInt()); // big-endian length
        // The payload is a Java-serialized TransferableData.
        return SerializationUtils.deserialize(Arrays.copyOfRange(bytes, 4, bytes.length));
    }

    @Test
    public void existingNameGetsNumber() {
        // The test writes no file, so getFile itself must leave the name taken for the next call.
        assertEquals("song.mp3", FileManager.getFile("song.mp3", 4).getName());
        // The ../ part is dropped, and song.mp3 is now taken, so the name gets -1.
        assertEquals("song-1.mp3", FileManager.getFile("../song.mp3", 4).getName());
        assertEquals("song-2.mp3", FileManager.getFile("song.mp3", 4).getName());
        // Names are counted per type folder: type 3 has no song.mp3 yet.
        assertEquals("song.mp3", FileManager.getFile("song.mp3", 3).getName());
    }
}
