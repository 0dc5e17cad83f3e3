/*
 * Chooses where an incoming file is saved under FileShare on external storage. getFile strips any
 * directory from the given name and splits it into base name and extension. getUniqueFileName then
 * probes the type's folder for an unused name. The result is kept only if its canonical parent is
 * that folder; then the folder and an empty file are created.
 */
package com.xuhao.didi.core.storage;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileManager {
    public final static int RECEIVED = 0;
    public final static int SENT = 1;

    public final static int APP = 0;
    public final static int PIC = 1;
    public final static int ZIP = 2;
    public final static int DOCUMENTS = 3;
    public final static int MUSIC = 4;
    public final static int VIDEO = 5;
    public final static int DIRECTORYNAME = 6;

    public final static String FILE_SHARE_SAVE_PATH = "FileShare";

    /**
     * Resolved once, when the class is loaded, from the external storage root.
     */
    private static File SAVE_DIR = new File(Environment.getExternalStorageDirectory().getPath(), FILE_SHARE_SAVE_PATH);

    private static String getExtension(String filename) {
        // Only the last dot counts: "a.tar.gz" gives ".gz", and the dot stays part of the
        // extension.
        int dot = filename.lastIndexOf(".");
        // Names without an extension get an empty one
        return dot < 0 ? "" : filename.substring(dot);
    }

    private static String getBaseName(String filename) {
        int dot = filename.lastIndexOf(".");
        // For ".hidden" the dot is at index 0, so the base is empty and the whole name becomes the
        // extension.
        return dot < 0 ? filename : filename.substring(0, dot);
    }

    // Appends "-1", "-2", ... to the base name until no file of that name exists
    private static File getUniqueFileName(String baseName, String extension, int type) {
        int num = 1;
        File sendTo = getSavePath(type);
        File filename = new File(sendTo, baseName + extension);
        // If "x.pdf" and "x-1.pdf" both exist, this tries "x-1.pdf" and then "x-2.pdf", and
        // returns "x-2.pdf".
        while (filename.exists()) {
            filename = new File(sendTo, baseName + "-" + num + extension);
            num++;
        }

        return filename;
    }

    /**
     * Only types 0 to 5 have a folder name here; any other value, DIRECTORYNAME included, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static File getSavePath(int type) {
        String[] directoryNames = {"FileShareAPPs", "FileSharePicture", "FileShareZip", "FileShareDocuments", "FileShareMusic", "FileShareVideos"};
        return new File(SAVE_DIR, directoryNames[type]);
    }

    public static File getFile(String fileName, int type) {
        // getName drops any directory part, so "dir/x.pdf" becomes "x.pdf".
        String name = new File(fileName).getName();
        String baseName = getBaseName(name);
        String extension = getExtension(name);
        File file = getUniqueFileName(baseName, extension, type);

        try {
            File parent = file.getCanonicalFile().getParentFile();
            // The canonical parent must equal the canonical type folder; any other location
            // returns null and creates nothing.
            if (parent == null || !parent.equals(getSavePath(type).getCanonicalFile())) {
                return null;
            }
            // The FileShare/<type> folder is made when the first file of that type arrives.
            parent.mkdirs();
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
