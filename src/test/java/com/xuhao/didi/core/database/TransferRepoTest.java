/*
 * Checks the TransferRepo round trip against the database set up by SocketCoreApp.init. Two
 * inserted rows come back newest first. An update that sets the transferred count to the size
 * makes a row complete, and deleting by id removes only that row.
 */
package com.xuhao.didi.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xuhao.didi.core.SocketCoreApp;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferRepoTest {

    private static TransferableFile file(String name, int status) {
        TransferableFile f = new TransferableFile();
        f.setName(name);
        f.setPath("/sdcard/FileShare/" + name);
        f.setSize("1024");
        f.setFromUser("peer");
        f.setStatus(status);
        return f;
    }

    @Test
    public void insertReadUpdateDelete() {
        SocketCoreApp.init(RuntimeEnvironment.getApplication());
        TransferableFile received = file("a.jpg", 0);
        // insert returns the new row's id, which later identifies the row to delete.
        received.setId(TransferRepo.insert(received));
        TransferableFile sent = file("b.apk", 1);
        sent.setId(TransferRepo.insert(sent));

        List<TransferableFile> rows = TransferRepo.getAllFiles();
        assertEquals(2, rows.size());
        // b.apk was inserted last yet comes first: getAllFiles returns the newest row first.
        assertEquals("b.apk", rows.get(0).getName());
        assertEquals(1, rows.get(0).getStatus());
        assertEquals(0, rows.get(1).getStatus());

        // 1024 bytes transferred against a size of "1024" counts as completed.
        sent.setTransferred(1024);
        TransferRepo.update(sent);
        assertTrue(TransferRepo.getAllFiles().get(0).isCompleted());

        TransferRepo.deleteFile(received.getId());
        rows = TransferRepo.getAllFiles();
        assertEquals(1, rows.size());
        assertEquals(sent.getId(), rows.get(0).getId());
    }
}
