/*
 * Lists apps that have a launcher activity as FileModel rows pointing at each app's package file.
 * scanInstalledApps queries the launcher activities and buildInstalledApp turns each owning
 * application into a row or null. Rows that are non-null and not already listed are then sorted by
 * name without extension.
 */
package com.sg.ixvetec.all.common.database;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lw.internalmarkiting.ContextHolder;
import com.sg.ixvetec.all.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppScanner {

    /**
     * ACTION_MAIN with CATEGORY_LAUNCHER matches entry-point activities, so an app with several
     * such activities appears several times in this list.
     */
    private static List<ResolveInfo> queryLauncherActivities(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
    }

    /**
     * Returns null when the package is not found, has no source path, or its file is missing or
     * empty. Otherwise size is the file length in bytes as a string, and name is the label with
     * no-break spaces removed plus ".apk". For example, the label "My App" gives "My App.apk".
     */
    private static FileModel buildInstalledApp(Context context, ApplicationInfo applicationInfo) {
        final PackageManager pm = context.getPackageManager();

        FileModel app = new FileModel();

        String sourceDir = null;
        try {
            sourceDir = App.getInstance().getPackageManager().getApplicationInfo(applicationInfo.packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
           return null;
        }

        if (sourceDir != null) {

            File file = new File(sourceDir);

            if (file.exists()) {
                if (file.length() > 0) {
                    app.size = String.valueOf(file.length());
                    app.name = applicationInfo.loadLabel(pm).toString().replace("\u00A0", "") + ".apk";
                } else {
                    return null;
                }
            } else {
                return null;
            }
            app.path = sourceDir;
            app.type = 0;
            app.directoryPos = 0;
        } else {

            return null;
        }
        return app;
    }

    public static List<FileModel> scanInstalledApps() {
        Context context = ContextHolder.getContext();
        List<ResolveInfo> launcherActivities = queryLauncherActivities(context);
        List<FileModel> items = new ArrayList<>();
        for (ResolveInfo info : launcherActivities) {
            FileModel app = buildInstalledApp(context, info.activityInfo.applicationInfo);
            // A repeat is dropped only when FileModel.equals judges it equal to a listed row. The
            // contains scan makes this loop quadratic in the number of apps.
            if (app != null && !items.contains(app)) {
                items.add(app);
            }
        }
        // Sorting uses InstalledAppComparator, so rows come out ordered by name without extension.
        Collections.sort(items, InstalledAppComparator.instance);
        return items;
    }


}
