/*
 * Checks the colon-separated text forms the transfer code exchanges. ProtocolMessage must
 * serialize and parse back. P2pFileInfo must parse "name:size:type" and place the file in the
 * folder FileTypes gives for that type. TransferProgress's toString, fed through
 * FileTypes.applyProgress, must update a file's percent and byte count.
 */
package com.sg.ixvetec.all.net.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.ProtocolMessage;
import com.sg.ixvetec.all.transfer.model.TransferProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The text forms on the wire: messages, file descriptors and progress.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferStringsTest {

    @Test
    public void messageIsIdUserAddressPortTypeDataAndKeepsColonsInData() {
        ProtocolMessage message = new ProtocolMessage();
        message.user = "Pixel";
        message.address = "192.168.43.1";
        message.port = FileTypes.FILES;
        message.type = FileTypes.PROGRESS;
        message.data = "1:5:2048:2048";
        // Traced: id, user, address, then port 2 (FILES) and type 5 (PROGRESS), then the data
        // unchanged, and a NUL character at the end.
        assertEquals(message.id + ":Pixel:192.168.43.1:2:5:1:5:2048:2048\0", message.serialize());

        // Parsing splits off only the first five fields, so the colons inside data survive: it
        // comes back as "1:5:2048:2048".
        ProtocolMessage parsed = new ProtocolMessage(message.serialize());
        assertEquals("Pixel 192.168.43.1 2 5 1:5:2048:2048",
                parsed.user + " " + parsed.address + " " + parsed.port + " " + parsed.type + " " + parsed.data);
        // Null data is written as the text "null" and parses back as that four-letter string, not
        // as null.
        message.data = null;
        assertEquals("null", new ProtocolMessage(message.serialize()).data);
    }

    @Test
    public void fileIsNameSizeTypeAndLandsInItsTypeFolder() {
        P2pFileInfo file = new P2pFileInfo("song.mp3:4096:4");
        assertEquals("song.mp3 4096 4", file.name + " " + file.size + " " + file.type);
        assertEquals(new File(FileTypes.folderFor(4), "song.mp3").getPath(), file.path);
        // A name with a ".." step is refused with IllegalArgumentException, so a received file
        // cannot leave its type folder.
        assertThrows(IllegalArgumentException.class, () -> new P2pFileInfo("../evil.apk:1:0"));
    }

    @Test
    public void progressIsStatusTypeTotalTransferredAndGivesThePercent() {
        TransferProgress progress = new TransferProgress(5);
        progress.totalBytes = 2000;
        progress.transferredBytes = 500;
        // The order is status 0, type 5, total 2000, then transferred 500.
        assertEquals("0:5:2000:500", progress.toString());

        P2pFileInfo file = new P2pFileInfo();
        // Returns the status field, 0. The percent is 500 of 2000, i.e. 25, and transferred takes
        // 500.
        assertEquals(0, FileTypes.applyProgress(file, progress.toString()));
        assertEquals(25, file.percent);
        assertEquals(500, file.transferred);
        // Status 1 is returned and sets percent to 100, even though total and transferred are both
        // 0.
        assertEquals(1, FileTypes.applyProgress(file, "1:3:0:0"));
        assertEquals(100, file.percent);
    }
}
