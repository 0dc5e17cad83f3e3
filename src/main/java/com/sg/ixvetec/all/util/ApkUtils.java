/*
 * Reads an APK file on disk, without installing it, to get its icon or package name through
 * PackageManager.getPackageArchiveInfo.
 */
package com.sg.ixvetec.all.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 获取apk对应的图标
 */
public class ApkUtils {
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        ApplicationInfo appInfo = info.applicationInfo;
        // Pointing both source paths at the archive lets loadIcon read the icon from that file;
        // apkPath must name a parsable APK, because a null PackageInfo makes the previous line
        // throw.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        Drawable icon = appInfo.loadIcon(pm);
        String appName = info.applicationInfo.loadLabel(pm).toString();
        return icon;
    }

    public static String getApkPackageName(Context context, String apkPath) {
        ApplicationInfo appInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0).applicationInfo;
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        return appInfo.packageName;
    }
}
