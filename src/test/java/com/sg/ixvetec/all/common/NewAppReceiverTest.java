/*
 * Checks that package added and removed broadcasts keep the app table in step: a fake package
 * labelled Cam is installed in the shadow package manager, and after each broadcast the dao is
 * queried by that label.
 */
package com.sg.ixvetec.all.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.sg.ixvetec.all.common.database.FileDao;
import com.sg.ixvetec.all.common.database.FileDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewAppReceiverTest {

    private static void broadcast(Application app, String action) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.cam")));
        // Receivers run on the main looper, so it is drained before the table is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installAddsRowAndRemovalDeletesIt() {
        // Clears the FileDataBase singleton by reflection so getInstance builds a database for
        // this test's application instead of reusing an earlier one.
        setStaticField(FileDataBase.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.cam";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Cam";
        info.applicationInfo.sourceDir = "/data/app/com.example.cam-1/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        FileDao dao = FileDataBase.getInstance(app).getFileDao();

        broadcast(app, Intent.ACTION_PACKAGE_ADDED);
        assertEquals(info.applicationInfo.sourceDir, dao.queryByName("Cam").get(0).path);

        // The package leaves the package manager before the removal broadcast is sent.
        shadowOf(app.getPackageManager()).removePackage(info.packageName);
        broadcast(app, Intent.ACTION_PACKAGE_REMOVED);
        assertEquals(0, dao.queryByName("Cam").size());
    }
}
