/*
 * Checks the search screen against the file index. Each test builds a fresh FileDataBase; index()
 * inserts FileModel rows whose paths point nowhere on disk, type() enters a query and drains the
 * main looper, and tap() clicks a laid-out hit. ShadowPausedAsyncTask runs its tasks inline, so
 * results are in the adapter by the time type() returns.
 */
package com.sg.ixvetec.all.ui.main;

import static com.sg.ixvetec.all.LaunchApp.idle;
import static com.sg.ixvetec.all.LaunchApp.openMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.database.FileDataBase;
import com.sg.ixvetec.all.common.database.FileModel;
import com.sg.ixvetec.all.common.filelist.FileList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchActivatyTest {

    @Before
    public void setUp() {
        setStaticField(FileDataBase.class, "instance", null); // each test indexes afresh
    }

    /**
     * Only the index row exists; no file is written at /nowhere, so nothing here reads the file
     * itself.
     */
    private static void index(String name, int type, String size) {
        FileModel f = new FileModel();
        f.name = name;
        f.type = type;
        f.path = "/nowhere/" + name;
        f.size = size;
        FileDataBase.getInstance(RuntimeEnvironment.getApplication()).getFileDao().insert(f);
    }

    /**
     * Setting the text fires the search; idling the main looper runs what it posted, so
     * resultAdapter is current when this returns.
     */
    private static void type(SearchActivaty activity, String text) {
        activity.searchBox.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a hit's row as a user does, where the list has laid it out; a row with no width takes no tap. */
    private static void tap(SearchActivaty activity, int position) {
        idle(100);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.app_item_layout);
        assertEquals(list.getWidth(), row.getWidth());
        row.performClick();
        idle(100);
    }

    @Test
    public void hitsFromTheMainScreenShowAndTapsToggleWhatItsBarCounts() throws Exception {
        // AsyncTask work runs on the calling thread, so each query finishes inside type().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The main screen opens first so its selection bar can be read after the search screen
        // finishes.
        MainActivity main = openMain();
        index("picture-ca.pdf", 3, "0");
        index("cat.jpg", 1, "0");
        index("Cactus.mp3", 4, "0");
        SearchActivaty activity = Robolectric.buildActivity(SearchActivaty.class).setup().get();

        // All three names contain "ca" when case is ignored (Cactus), so there are three hits,
        // with the pdf at position 2.
        type(activity, "ca");
        assertEquals(3, activity.resultAdapter.getItemCount());
        assertEquals("picture-ca.pdf", activity.resultAdapter.getItem(2).getTitle());

        // Taps toggle: the first adds the pdf to FileList and the second removes it; the last two
        // taps leave two picks, which the main screen's bar then counts.
        tap(activity, 2);
        assertEquals("/nowhere/picture-ca.pdf", FileList.instance.get(0).path);
        tap(activity, 2);
        assertEquals(0, FileList.instance.size());
        tap(activity, 2);
        tap(activity, 0);
        activity.finish();
        assertEquals("2 selected", ((TextView) main.findViewById(R.id.select_view_count)).getText().toString());

        type(activity, "zz");
        assertEquals(0, activity.resultAdapter.getItemCount());
    }

    @Test
    public void aRowHiddenForABrokenHitShowsTheNextHit() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // broken.pdf carries the size "?", the broken hit whose row the test name expects to be
        // hidden.
        index("broken.pdf", 3, "?");
        index("fine.pdf", 3, "0");
        SearchActivaty activity = Robolectric.buildActivity(SearchActivaty.class).setup().get();
        type(activity, "broken");
        idle(100);
        type(activity, "fine");
        idle(100);
        // The row reused for the "fine" hit at position 0 must be visible again after the broken
        // hit hid it.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.getVisibility());
    }
}
