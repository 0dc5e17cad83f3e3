/*
 * Runs a receiver screen and a sender radar side by side and drives a real transfer between them.
 * open() starts the receiver, puts two files in FileList, starts the radar and waits until the
 * receiver's name appears; connect() then taps that entry. await() alternates real sleeps with
 * main-looper time so network threads and UI callbacks both advance, and tearDown destroys
 * whichever screens a test left alive. Later tests cover cancellation from either side, the GPS
 * gate, network changes and the radar's scan window.
 */
package com.sg.ixvetec.all.ui.received.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.database.FileDataBase;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.net.worker.FileTypes;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.send.activities.RadarScanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * A receiver and a sender, both screens in this JVM, find each other over UDP on 127.0.0.1 (the
 * pom's fileshare.udp.target setting) and move files over TCP.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotTransferTest {
    // Names of this run, apart from any other run on this machine
    private static final String RECEIVER = "Receiver" + System.nanoTime() % 10000, SENDER = "Sender" + System.nanoTime() % 10000;
    /**
     * Kept in fields so tearDown can destroy what each test started, including screens a test
     * never ends itself.
     */
    private ActivityController<ReceiveActivity> receiver;
    private ActivityController<RadarScanActivity> sender;

    /**
     * Polls up to 300 times, each time sleeping 20 ms and advancing the main looper 20 ms, so a
     * condition gets about six seconds of both real and looper time before the final assert fails
     * the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Adds a FileList entry from the file's name, length and path with the given type code, as the
     * picker would.
     */
    private static P2pFileInfo pick(File file, int type) {
        P2pFileInfo info = new P2pFileInfo();
        info.name = file.getName();
        info.size = file.length();
        info.path = file.getPath();
        info.type = type;
        FileList.instance.add(info);
        return info;
    }

    /** Starts both screens, waits for the sender to show the receiver, and taps it. */
    private void connect(File... files) throws Exception {
        peer(open(files)).performClick();
    }

    /** Starts both screens and waits for the sender's radar to show the receiver. */
    private ViewGroup open(File... files) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registers the permission library's provider and turns GPS on; the GPS test shows that
        // the radar stops while the GPS provider is off.
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The receiver starts before the sender so it is already running when the radar begins
        // looking.
        receiver = Robolectric.buildActivity(ReceiveActivity.class, new Intent().putExtra("name", RECEIVER)).setup();
        // Needs at least two files: the first is picked as type 5 and the second as type 3, the
        // types whose folders the transfer test checks.
        pick(files[0], 5);
        pick(files[1], 3);
        sender = Robolectric.buildActivity(RadarScanActivity.class, new Intent().putExtra("name", SENDER)).setup();
        ViewGroup radar = sender.get().findViewById(R.id.activity_radar_rand_textview);
        await(() -> peer(radar) != null);
        return radar;
    }

    /**
     * Returns the radar child whose text is this run's receiver name, or null; each child is cast
     * to TextView, so the radar must hold only text views.
     */
    private static View peer(ViewGroup radar) {
        for (int i = 0; i < radar.getChildCount(); i++) {
            if (((TextView) radar.getChildAt(i)).getText().toString().equals(RECEIVER)) return radar.getChildAt(i);
        }
        return null;
    }

    /**
     * Seeding Random with the size makes the contents repeatable, and each call gets its own temp
     * directory, so files with the same name never collide.
     */
    private static File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Reads the private transfers list of the screen's adapter by reflection; both screens use the
     * recyclerview id for that list.
     */
    @SuppressWarnings("unchecked")
    private static List<P2pFileInfo> rows(ActivityController<?> screen) throws Exception {
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        Field transfers = list.getAdapter().getClass().getDeclaredField("transfers");
        transfers.setAccessible(true);
        return (List<P2pFileInfo>) transfers.get(list.getAdapter());
    }

    @Test
    public void filesGoAcrossIntoTheTypeFoldersAndBothSidesRecordThem() throws Exception {
        File movie = file("movie.mp4", 1_500_000), notes = file("notes.txt", 3000);
        connect(movie, notes);
        // Both screens finish once the transfer is over; only then are the received files complete
        // on disk.
        await(() -> receiver.get().isFinishing() && sender.get().isFinishing());

        // Each file must arrive byte for byte in the folder FileTypes gives for its type: the
        // movie under type 5, the notes under type 3.
        assertArrayEquals(Files.readAllBytes(movie.toPath()), Files.readAllBytes(new File(FileTypes.folderFor(5), "movie.mp4").toPath()));
        assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(new File(FileTypes.folderFor(3), "notes.txt").toPath()));
        for (ActivityController<?> screen : new ActivityController<?>[]{receiver, sender}) {
            int complete = 0;
            // Counts rows at 100 percent named movie.mp4 or notes.txt; each side needs two or
            // more.
            for (P2pFileInfo row : rows(screen)) complete += row.percent == 100 && row.name.matches("movie.mp4|notes.txt") ? 1 : 0;
            assertTrue(complete >= 2);
        }
        // The receiver records status 0 with the sender's name and the sender status 1 with the
        // receiver's name, e.g. "movie.mp4 0 Sender1234,"; the two sides write on their own, so
        // either block may come first.
        String received = "movie.mp4 0 " + SENDER + ",notes.txt 0 " + SENDER + ",", sent = "movie.mp4 1 " + RECEIVER + ",notes.txt 1 " + RECEIVER + ",";
        await(() -> history().equals(received + sent) || history().equals(sent + received));
    }

    /**
     * Joins the history rows for the two test files in id order as "name status fromUser,"
     * entries, matching the strings built in the transfer test.
     */
    private static String history() {
        StringBuilder rows = new StringBuilder();
        try (Cursor c = FileDataBase.getInstance(RuntimeEnvironment.getApplication()).query(
                "SELECT NAME, Status, FromUser FROM HistoryTable WHERE NAME IN ('movie.mp4', 'notes.txt') ORDER BY id", null)) {
            while (c.moveToNext()) rows.append(c.getString(0)).append(' ').append(c.getInt(1)).append(' ').append(c.getString(2)).append(',');
        }
        return rows.toString();
    }

    @Test
    public void senderLeavingEndsTheReceiverWithItsMessage() throws Exception {
        // The 20 MB first file keeps the transfer running when the sender is destroyed, so the
        // receiver sees it leave mid-transfer.
        connect(file("a.bin", 20_000_000), file("b.bin", 20));
        sender.destroy();
        await(() -> receiver.get().isFinishing());
        assertEquals(SENDER + " cancelled the transfer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReceiverThatClosesLeavesTheSendersRadar() throws Exception {
        ViewGroup radar = open(file("a.bin", 10), file("b.bin", 20));
        receiver.destroy();
        // peer() returns null once the closed receiver's name is gone from the radar.
        await(() -> peer(radar) == null);
    }

    @Test
    public void aRadarStoppedForGpsFindsTheReceiverOnceTheUserTurnsGpsOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The receiver starts with GPS on; GPS goes off only before the radar starts, so only the
        // radar meets the retry state.
        receiver = Robolectric.buildActivity(ReceiveActivity.class, new Intent().putExtra("name", RECEIVER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        sender = Robolectric.buildActivity(RadarScanActivity.class, new Intent().putExtra("name", SENDER)).setup();
        assertEquals(View.VISIBLE, sender.get().findViewById(R.id.retry_layout).getVisibility());

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The positive button starts an activity for a result; feeding RESULT_OK back with GPS
        // already on lets the radar resume and find the receiver.
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive_button).performClick();
        shadowOf(sender.get()).receiveResult(shadowOf(sender.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ViewGroup radar = sender.get().findViewById(R.id.activity_radar_rand_textview);
        await(() -> peer(radar) != null);
    }

    @Test
    public void aNetworkChangeOnTheRadarLeavesOneDiscoveryRunning() throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sender = Robolectric.buildActivity(RadarScanActivity.class, new Intent().putExtra("name", SENDER)).setup();
        // Counts discovery threads before the Wi-Fi broadcast; afterwards the count must fall back
        // to that value or below, so a network change leaves no extra discovery running.
        long running = discoveries();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> discoveries() <= running);
    }

    /**
     * Counts live JVM threads named FileTypes, which this test treats as running discoveries.
     */
    private static long discoveries() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("FileTypes")).count();
    }

    /** The 13-second scan window of a radar left early does not clear the user's next pick. */
    @Test
    public void aRadarLeftBeforeItsScanWindowEndsLeavesTheNextPickAlone() throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sender = Robolectric.buildActivity(RadarScanActivity.class, new Intent().putExtra("name", SENDER)).setup();
        // Destroyed right away, well inside its window; the pick made afterwards must still be
        // there once 14 seconds of looper time have passed.
        sender.destroy();
        pick(file("a.bin", 10), 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(1, FileList.instance.size());
    }

    @After
    public void tearDown() {
        // Destroys only screens not yet destroyed, since several tests already destroy one side
        // themselves.
        if (sender != null && !sender.get().isDestroyed()) sender.destroy();
        if (receiver != null && !receiver.get().isDestroyed()) receiver.destroy();
    }
}
