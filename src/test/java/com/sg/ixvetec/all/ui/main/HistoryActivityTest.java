/*
 * Drives the history screen under Robolectric against the real transfer database. setUp routes
 * Room and paging work onto the test thread and empties the table. row() writes a four-byte file
 * and its record, and open() inserts the three fixture rows before it launches the screen. Each
 * user action goes through click(), menu() or a direct performClick, followed by settle() so the
 * list's diff has landed before the assertions read the adapter.
 */
package com.sg.ixvetec.all.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.ui.view.ConfirmDialog;
import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.database.TransferableFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/** History screen over three transfer rows: two received (one done picture, one at 50%), one sent at 25%. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h2000dp")
public class HistoryActivityTest {
    /**
     * Files behind the a.png and b.zip rows, set only by open(true); the tests check zip's
     * existence to tell deleting a row from deleting a file.
     */
    private File picture, zip;

    @Before
    public void setUp() throws Exception {
        // Room and paging queries run at once on the calling thread; the list diff still runs on
        // its own thread, hence settle().
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            // Disk work runs inline, so an insert or delete has reached the database before the
            // test's next line.
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            // Main-thread posts wait in the main looper and run only when settle() or another idle
            // call drains it.
            @Override public void postToMainThread(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
            @Override public boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }
        });
        // The repository is initialised with the test application first; deleteAllFiles then
        // empties the table so rows from an earlier test never show up.
        TransferRepo.init(RuntimeEnvironment.getApplication());
        TransferRepo.deleteAllFiles();
    }

    /**
     * Writes four bytes to FileShare/<name> on external storage and records the file with size
     * "4", so transferred counts out of 4: 1 is 25%, 2 is 50% and 4 a finished row. Status and
     * type pass through unchanged; the class comment reads status 0 as received and 1 as sent.
     */
    private File row(String name, int status, int type, int transferred) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "FileShare/" + name);
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) { w.write("abcd"); }
        TransferableFile t = new TransferableFile();
        t.setName(name); t.setPath(f.getPath()); t.setSize("4"); t.setDate("1/1/2024");
        t.setFromUser("peer"); t.setStatus(status); t.setType(type); t.setTransferred(transferred);
        TransferRepo.insert(t);
        return f;
    }

    /**
     * With rows true, inserts the fixtures oldest first (a.png, b.zip, c.txt), then launches the
     * screen and settles so the first page is in the adapter; with rows false it opens on whatever
     * the table holds.
     */
    private RecyclerView open(boolean rows) throws Exception {
        if (rows) {
            picture = row("a.png", 0, 1, 4);
            zip = row("b.zip", 0, 2, 2);
            row("c.txt", 1, 3, 1);
        }
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        settle();
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Five rounds of a 50 ms real sleep, giving the diff thread time to post, each followed by one
     * second of main-looper time to run what it posted; fewer rounds can leave the adapter showing
     * the old list.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private View rowView(RecyclerView list, int i, int id) {
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private void click(int buttonId) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        settle();
    }

    /**
     * Opens the row's overflow menu, then calls the latest popup's item listener directly with the
     * item found by id, rather than tapping the menu.
     */
    private void menu(RecyclerView list, int position, int item) throws InterruptedException {
        rowView(list, position, R.id.history_action).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    /**
     * The empty-state view is a sibling of the list, so it is looked up through the list's parent.
     */
    private boolean noHistoryShown(RecyclerView list) {
        return ((View) list.getParent()).findViewById(R.id.noHistory).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsRowsNewestFirstWithProgress() throws Exception {
        RecyclerView list = open(true);
        assertEquals(3, list.getAdapter().getItemCount());
        String[] names = {"c.txt", "b.zip", "a.png"};
        // Expected values for c.txt and b.zip on a 0 to 1000 bar: 1 of 4 bytes gives 250, 2 of 4
        // gives 500; a.png, at 4 of 4, has its bar hidden, which the visibility check covers.
        int[] progress = {250, 500};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((android.widget.TextView) rowView(list, i, R.id.file_name)).getText().toString());
            View bar = rowView(list, i, R.id.progressBar);
            assertEquals(i < 2, bar.getVisibility() == View.VISIBLE);
            if (i < 2) assertEquals(progress[i], ((ProgressBar) bar.findViewById(R.id.rpb_progress_bar)).getProgress());
        }
        assertFalse(noHistoryShown(list));
    }

    @Test
    public void opensReceivedPictureThroughContentUri() throws Exception {
        RecyclerView list = open(true);
        row("d.txt", 0, 3, 4); // a new row on top moves the others without a rebind
        settle();
        // Position 3 now holds a.png, pushed down by d.txt, so the tap must open the file of the
        // row's current item.
        rowView(list, 3, R.id.file_action).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("image/png", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Left open: closing it under Java 17 needs java.io opened to Robolectric.
        InputStream in = list.getContext().getContentResolver().openInputStream(intent.getData());
        // The stream serves the four bytes row() wrote, so the first one read is 'a'.
        assertEquals('a', in.read());
    }

    @Test
    public void deleteRemovesRowAndDeleteFileRemovesFile() throws Exception {
        RecyclerView list = open(true);
        // Position 0 is c.txt; removing only its record leaves b.zip on top and its file still on
        // disk.
        menu(list, 0, R.id.delete_history);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(zip.exists());
        // The zip: Robolectric's media provider refuses a picture it never indexed.
        menu(list, 0, R.id.delete_file);
        // delete_file opens a confirmation dialog; only after its positive button are both the row
        // and the zip gone.
        click(R.id.comm_dialog_positive_button);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(zip.exists());
    }

    @Test
    public void clearAllAfterOkOnlyAndEmptyTableShowsNoHistory() throws Exception {
        RecyclerView list = open(true);
        View clearAll = ((View) list.getParent()).findViewById(R.id.clearAll);
        clearAll.performClick();
        // Cancelling the clear-all dialog must leave all three rows.
        click(R.id.comm_dialog_negative_button);
        assertEquals(3, list.getAdapter().getItemCount());
        clearAll.performClick();
        click(R.id.comm_dialog_positive_button);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(noHistoryShown(list));
        // A fresh screen over the just-emptied table shows the empty-state view from its first
        // load, not only after a clear.
        assertTrue(noHistoryShown(open(false)));
    }
}
