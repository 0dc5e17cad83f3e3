/*
 * Keeps a FileDataBase table of installed apps in step with package broadcasts. On an install or
 * add it reads the new package's application info and inserts one row of type 0, unless a row with
 * the same label already exists. On a removal it deletes the type 0 rows whose APK path names that
 * package. The database handle is fetched anew on each broadcast, and exceptions in the lookup and
 * database steps are caught and dropped.
 */
package com.sg.ixvetec.all.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sg.ixvetec.all.common.database.FileDataBase;
import com.sg.ixvetec.all.common.database.FileModel;

import java.io.File;
import java.util.List;

public class NewAppReceiver extends BroadcastReceiver {

    FileDataBase database;

    @Override
    public void onReceive(Context context, Intent intent) {
        database = FileDataBase.getInstance(context);
        if ((intent.getAction() != null && intent.getAction().equals("android.intent.action.INSTALL_PACKAGE"))
                || intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            //安装广播
            String pkName;
            try {
                // Package broadcasts carry a data string of the form "package:<name>". Dropping
                // the first 8 characters (the length of "package:") leaves the name, so
                // "package:com.foo" gives "com.foo". A missing data string throws here and ends
                // the call.
                pkName = intent.getDataString().substring(8);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                //获取包管理器
                PackageManager pm = context.getApplicationContext().getPackageManager();
                //获取包信息
                ApplicationInfo applicationInfo = pm.getApplicationInfo(pkName, 0);
                FileModel file = new FileModel();
                file.path = applicationInfo.sourceDir;
                file.size = String.valueOf(new File(file.getId()).length());
                file.name = String.valueOf(applicationInfo.loadLabel(pm));
                file.type = 0;
                file.directoryPos = 0;
                if (database != null) {
                    List<FileModel> fileModels = database.getFileDao().queryByName(file.name);
                    // Rows are matched by label, so an app whose label equals an existing row's
                    // label is not recorded.
                    if (fileModels.size() <= 0)
                        database.getFileDao().insert(file);
                }
            } catch (Exception e) {}
        } else if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")){
            String pkName;
            try {
                pkName = intent.getDataString().substring(8);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The package manager no longer knows the removed package, so its label is read from
            // the app row whose APK path holds the package name (/data/app/.../<package>-.../).
            try {
                if (database != null) {
                    for (FileModel fileModel : database.getFileDao().getFilesByType("0")) {
                        if (fileModel.path != null && fileModel.path.contains("/" + pkName + "-")) {
                            // Deletion is by label, so every row with that label goes, not only
                            // the row whose path matched.
                            database.getFileDao().deleteByName(fileModel.name);
                        }
                    }
                }
            } catch (Exception e) {}
        }
    }
}
