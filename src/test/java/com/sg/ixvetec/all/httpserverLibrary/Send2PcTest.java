package com.sg.ixvetec.all.httpserverLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.httpserverLibrary.service.WebService;
import com.sg.ixvetec.all.httpserverLibrary.ui.Send2PCActivity;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;

/** Send to a PC: WebService serves the selection over real HTTP on 127.0.0.1, and its screen. */
@RunWith(RobolectricTestRunner.class)
public class Send2PcTest {

    /**
     * Gives each run a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test(timeout = 60000)
    public void send2PcServesTheSelection() throws Exception {
        File[] files = HttpShareTest.twoFiles(dir.getRoot());
        for (File file : files) {
            P2pFileInfo info = new P2pFileInfo();
            info.name = file.getName();
            info.path = file.getPath();
            // Only name and path are set; checkServes needs nothing else to list and serve a file.
            FileList.instance.add(info);
        }
        // Only create() is called, no startCommand; the test expects the server to be listening
        // after create alone.
        ServiceController<WebService> service = Robolectric.buildService(WebService.class).create();
        HttpShareTest.checkServes(5000, files);
        service.destroy();
        HttpShareTest.assertClosed(5000);
        // Empties the shared selection so the screen part, and later tests, start without these
        // entries.
        FileList.instance.clearList();

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{10, 1, 2, 3}));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ActivityController<Send2PCActivity> screen = Robolectric.buildActivity(Send2PCActivity.class).setup();
        String text = ((TextView) screen.get().findViewById(R.id.first)).getText().toString();
        assertTrue(text, text.contains("http://10.1.2.3:5000/"));
        assertEquals(WebService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        screen.pause().stop().destroy();
        assertEquals(WebService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
