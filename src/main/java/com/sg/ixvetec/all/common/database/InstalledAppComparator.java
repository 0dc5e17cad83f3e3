/*
 * Orders FileModel rows by name without extension, using case-sensitive String.compareTo, through
 * one shared comparator instance.
 */
package com.sg.ixvetec.all.common.database;

import java.util.Comparator;

public final class InstalledAppComparator implements Comparator<FileModel> {
    public static final InstalledAppComparator instance = new InstalledAppComparator();

    private InstalledAppComparator() {
    }

    @Override
    public final int compare(FileModel installedApp, FileModel another) {
        return installedApp.getNameWithoutExtension().compareTo(another.getNameWithoutExtension());
    }
}
