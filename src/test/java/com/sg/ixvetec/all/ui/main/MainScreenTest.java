/*
 * Exercises the main screen through the LaunchApp helpers: renaming the device from the title,
 * picking files on two tabs with the back-button steps, and the connection panel, history button
 * and transfer events. freshProcess nulls the cached singletons before each test, so preferences,
 * the media index and the floating view are rebuilt rather than carried over from an earlier test.
 */
package com.sg.ixvetec.all.ui.main;

import static com.sg.ixvetec.all.LaunchApp.idle;
import static com.sg.ixvetec.all.LaunchApp.openMain;
import static com.sg.ixvetec.all.LaunchApp.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.media.scan.MediaRepository;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.xuhao.didi.core.events.DataTransferEvent;
import com.xuhao.didi.core.events.FileEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void freshProcess() {
        // The selection list is shared across screens and tests, so it is emptied first; the
        // counts below assume it starts at zero.
        FileList.instance.clear();
        setStaticField(SharePrefs.class, "prefs", null);
        setStaticField(MediaRepository.class, "instance", null);
        setStaticField(FloatViewManager.class, "view", null);
        setStaticField(FloatViewManager.class, "windowManager", null);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Types name into the rename dialog and presses OK, then returns the dialog so the caller can
     * see whether it closed; a closed dialog means the name was accepted.
     */
    private static Dialog rename(MainActivity main, String name) {
        main.findViewById(R.id.title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.activity_main_name_edit)).setText(name);
        assertNotEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.button_ok)).getCurrentTextColor()); // on white
        dialog.findViewById(R.id.button_ok).performClick();
        idle(100);
        return dialog;
    }

    @Test
    public void renameShowsAndKeepsTheNameAndRefusesAnEmptyOne() throws Exception {
        MainActivity main = openMain();
        assertFalse(rename(main, "Office tablet").isShowing());
        assertEquals("Office tablet", text(main, R.id.title));
        assertTrue(rename(main, "").isShowing());
        assertEquals("Please enter name!", text(main, com.google.android.material.R.id.snackbar_text));
        assertEquals("Office tablet", text(main, R.id.title));
        // Finishing the screen and dropping the cached preferences makes the next openMain read
        // the name back from storage, so the last check proves the name was saved, not just shown.
        main.finish();
        setStaticField(SharePrefs.class, "prefs", null);
        assertEquals("Office tablet", text(openMain(), R.id.title));
    }

    @Test
    public void selectionOnTwoTabsCountsAndBackClearsItThenTwoBacksExit() throws Exception {
        // A 90-byte zip in Download gives the picker a file to list for the second pick.
        File zip = new File(Environment.getExternalStorageDirectory(), "Download/photos.zip");
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), new byte[90]);
        MainActivity main = openMain();
        pick(main, 0, 0);
        assertTrue(FloatViewManager.isShowing());
        idle(1000);
        assertFalse(FloatViewManager.isShowing());
        pick(main, 5, 0);
        idle(1000);
        assertEquals("2 selected", text(main, R.id.select_view_count));
        // Back steps: the first clears both picks, the second only keeps the screen open, the
        // third finishes it.
        main.onBackPressed();
        assertEquals(0, FileList.instance.size());
        assertEquals("0 selected", text(main, R.id.select_view_count));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sendWithNoConnectionOpensThePanelBackClosesItAndTransferEventsShow() throws Exception {
        MainActivity main = openMain();
        View panel = main.findViewById(R.id.viewConnection);
        main.findViewById(R.id.select_view_send).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.btnHistory).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A sticky reading-started event gives the group icon an animator, checked through its
        // private animator field.
        EventBus.getDefault().postSticky(new DataTransferEvent(DataTransferEvent.TYPE_READING, DataTransferEvent.STATUS_STARTED));
        assertNotNull(getField(main.findViewById(R.id.ivGroupName), "animator"));
        // 2048 bytes show as 2.0 KiB in the saved-file line, and the line hides itself within
        // idle(5000).
        EventBus.getDefault().post(new FileEvent(1, 2048, 3000));
        assertTrue(text(main, R.id.tvFileSaved).startsWith("1 file saved: 2.0 KiB"));
        idle(5000);
        assertEquals(View.GONE, main.findViewById(R.id.tvFileSaved).getVisibility());
    }
}
