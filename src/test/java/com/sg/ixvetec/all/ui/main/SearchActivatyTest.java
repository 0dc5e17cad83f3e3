package com.sg.ixvetec.all.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.database.FileDataBase;
import com.sg.ixvetec.all.common.database.FileModel;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.ui.view.FloatViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchActivatyTest {

    private static void index(String name, int type) {
        FileModel f = new FileModel();
        f.name = name;
        f.type = type;
        f.path = "/nowhere/" + name;
        f.size = "0";
        FileDataBase.getInstance(RuntimeEnvironment.getApplication()).getFileDao().insert(f);
    }

    private static void type(SearchActivaty activity, String text) {
        activity.searchBox.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(SearchActivaty activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.app_item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingListsStartsFirstAndTapTogglesSelection() {
        setStaticField(FileDataBase.class, "instance", null);
        setStaticField(FloatViewManager.class, "view", null);
        setStaticField(FloatViewManager.class, "windowManager", null);
        FileList.instance.clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        index("picture-ca.pdf", 3);
        index("cat.jpg", 1);
        index("Cactus.mp3", 4);
        SearchActivaty activity = Robolectric.buildActivity(SearchActivaty.class).setup().get();
        MainActivity.selectView = activity.findViewById(R.id.SelectView);

        type(activity, "ca");
        assertEquals(3, activity.resultAdapter.getItemCount());
        assertEquals("picture-ca.pdf", activity.resultAdapter.getItem(2).getTitle());

        tap(activity, 2);
        assertEquals(1, FileList.instance.size());
        assertEquals("/nowhere/picture-ca.pdf", FileList.instance.get(0).path);
        tap(activity, 2);
        assertEquals(0, FileList.instance.size());

        type(activity, "zz");
        assertEquals(0, activity.resultAdapter.getItemCount());
    }
}
