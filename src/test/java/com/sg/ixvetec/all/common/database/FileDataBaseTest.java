/*
 * Runs FileDao's insert, exact-name query, pattern search and delete against the shared
 * FileDataBase instance.
 */
package com.sg.ixvetec.all.common.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDataBaseTest {

    /**
     * Only name, path and size are set; the path follows from the name, so Camera gives
     * /data/app/Camera.apk.
     */
    private static FileModel app(String name) {
        FileModel f = new FileModel();
        f.name = name;
        f.path = "/data/app/" + name + ".apk";
        f.size = "10";
        return f;
    }

    @Test
    public void insertQuerySearchDelete() {
        FileDao dao = FileDataBase.getInstance(RuntimeEnvironment.getApplication()).getFileDao();
        dao.insert(app("My Notes"));
        dao.insert(app("Notes"));
        dao.insert(app("Camera"));

        // queryByName matches the whole name, so My Notes is not counted.
        assertEquals(1, dao.queryByName("Notes").size());
        // With no% and %no%, My Notes and Notes match while Camera does not; the prefix match
        // Notes is expected first.
        List<FileModel> found = dao.searchFiles("no%", "%no%");
        assertEquals(2, found.size());
        assertEquals("Notes", found.get(0).name);

        dao.deleteByName("Notes");
        assertEquals(0, dao.queryByName("Notes").size());
        // Only My Notes is left.
        assertEquals(1, dao.searchFiles("no%", "%no%").size());
    }
}
