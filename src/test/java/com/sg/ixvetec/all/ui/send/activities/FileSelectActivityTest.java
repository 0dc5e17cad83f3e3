/*
 * Opens the file picker with a name extra, checks its first two tabs, then presses the send button
 * twice. With an empty FileList it must show a toast and start nothing; with one entry it must
 * start the radar with the same name. FileList is not cleared here, so the first press relies on
 * it being empty.
 */
package com.sg.ixvetec.all.ui.send.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileSelectActivityTest {

    @Test
    public void showsThePickerTabsAndSendsThePickedFilesOnToTheRadar() throws InterruptedException {
        FileSelectActivity activity = Robolectric.buildActivity(FileSelectActivity.class, new Intent().putExtra("name", "Pixel")).setup().get();
        TabLayout tabs = activity.findViewById(R.id.activity_file_tabLayout);
        assertEquals("Apps Pictures", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());

        activity.findViewById(R.id.activity_file_fab).performClick();
        // Polls up to 50 times, 20 ms apart, draining the main looper each time, until a toast
        // appears.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Please select a file first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Any entry counts as a pick; an empty P2pFileInfo is enough to get past the check.
        FileList.instance.add(new P2pFileInfo());
        activity.findViewById(R.id.activity_file_fab).performClick();
        Intent radar = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadarScanActivity.class.getName(), radar.getComponent().getClassName());
        assertEquals("Pixel", radar.getStringExtra("name"));
    }
}
