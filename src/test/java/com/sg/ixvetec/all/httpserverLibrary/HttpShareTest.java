package com.sg.ixvetec.all.httpserverLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sg.ixvetec.all.LaunchApp;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.accesspoint.HotspotManager;
import com.sg.ixvetec.all.common.accesspoint.SenderService;
import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.ui.main.MainActivity;
import com.sg.ixvetec.all.ui.main.ShareOnHotspot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Share on hotspot: the screen and its SenderService serve the user's picks over real HTTP on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test(timeout = 60000)
    public void shareOnHotspotServesWhatTheUserPicked() throws Exception {
        // The files go into the Download folder on external storage, which the picks below select
        // from.
        File[] files = twoFiles(new File(Environment.getExternalStorageDirectory(), "Download"));
        MainActivity main = LaunchApp.openMain();
        LaunchApp.pick(main, 5, 0); // the Zip tab
        LaunchApp.pick(main, 5, 1);
        new SharePrefs(app).setUrl("http://earlier-session:52287"); // this session's address replaces it

        ActivityController<ShareOnHotspot> screen = Robolectric.buildActivity(ShareOnHotspot.class).setup();
        // Robolectric records started services without running them. The test reads the intent
        // ShareOnHotspot sent, checks its action and port extra, and then builds the service from
        // that same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SenderService.class.getName(), started.getComponent().getClassName());
        assertEquals("wifi_ap_start", started.getAction());
        assertEquals(52287, started.getIntExtra("server_port", 0));
        // Arguments are flags 0 and startId 1; after this the server is expected to answer
        // requests at once.
        ServiceController<SenderService> service = Robolectric.buildService(SenderService.class, started).create().startCommand(0, 1);
        checkServes(52287, files);
        // The hotspot-on state broadcast is delivered on the main looper, hence the idle before
        // the URL label is read.
        app.sendBroadcast(new Intent(HotspotManager.ACTION_STATE_CHANGED).putExtra(HotspotManager.EXTRA_STATE, HotspotManager.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        String url = ((TextView) screen.get().findViewById(R.id.URL)).getText().toString();
        // The host part may be any dotted number; only the port is fixed.
        assertTrue(url, url.matches("http://[0-9.]*:52287"));
        // Destroying the screen must stop SenderService. The ServiceController is destroyed
        // separately afterwards, and only then is the port expected to be closed.
        screen.pause().stop().destroy();
        assertEquals(SenderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertClosed(52287);
    }

    /** An HTC model takes the platform's AP switch, which SDK 35 lacks: the screen says the hotspot failed and closes. */
    @Test
    public void withoutThePlatformsApSwitchTheScreenSaysTheHotspotFailed() {
        ShadowBuild.setModel("htc one");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        ShareOnHotspot screen = Robolectric.buildActivity(ShareOnHotspot.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Could not create the hotspot", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /**
     * Writes 70000 random bytes to each file. The seed is the name's length (9 and 13), so the two
     * contents differ and repeat from run to run. The second name contains a space, and its href
     * from the page is requested as is.
     */
    static File[] twoFiles(File dir) throws IOException {
        File[] files = {new File(dir, "notes.zip"), new File(dir, "photo one.zip")};
        dir.mkdirs();
        for (File file : files) {
            byte[] bytes = new byte[70000];
            new Random(file.getName().length()).nextBytes(bytes);
            Files.write(file.toPath(), bytes);
        }
        return files;
    }

    /** The page names both files; each link gives the file's bytes; a link not shared, or to a deleted file, gives 404. */
    static void checkServes(int port, File[] files) throws IOException {
        String base = "http://127.0.0.1:" + port;
        String page = new String(get(base + "/", 200), StandardCharsets.UTF_8);
        String href = null;
        for (File file : files) {
            // Captures the href of the anchor whose text is exactly the file name. That href is
            // appended to base, so it has to be a path starting with "/".
            Matcher link = Pattern.compile("href=\"([^\"]+)\">" + Pattern.quote(file.getName()) + "<").matcher(page);
            assertTrue(page, link.find());
            assertArrayEquals(Files.readAllBytes(file.toPath()), get(base + (href = link.group(1)), 200));
        }
        get(base + "/7/missing.txt", 404);
        // href still holds files[1]'s link from the loop's last pass, so deleting that file checks
        // that a listed file which has vanished gives 404.
        assertTrue(files[1].delete());
        get(base + href, 404);
    }

    /**
     * Asserts the status first, then reads the body. For 200 it uses getInputStream; for other
     * codes it uses getErrorStream, since getInputStream throws on error statuses. Both timeouts
     * are 5 s.
     */
    private static byte[] get(String url, int code) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        assertEquals(url, code, connection.getResponseCode());
        try (InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Passes only when the connection is refused. A 200 response reaches fail(), another status
     * fails the assertEquals in get, and any other IOException propagates out of the test.
     */
    static void assertClosed(int port) throws IOException {
        try {
            get("http://127.0.0.1:" + port + "/", 200);
            fail("still serving on " + port);
        } catch (ConnectException expected) {
        }
    }
}
