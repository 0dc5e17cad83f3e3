/*
 * Static entry point that holds one TransferDataBase and forwards each call to its TransferDao.
 * init must run before any other method, because every other method dereferences the static
 * database field.
 */
package com.xuhao.didi.core.database;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.paging.DataSource;

public class TransferRepo {


    private static TransferDataBase dataBase;

    public static void deleteAllFiles() {
        dataBase.getTransferDao()
                .deleteAllFiles();
    }

    public static void deleteFile(long id) {
        dataBase.getTransferDao()
                .deleteFile(id);
    }

    /**
     * Removes the file on disk at the record's path first, then the row with its id. A null
     * argument is ignored, and a null path makes delete() throw before the row is touched.
     */
    public static void deleteFile(TransferableFile transferableFile) {
        if(transferableFile != null) {
            transferableFile.delete();
            deleteFile(transferableFile.getId());
        }
    }

    public static List<TransferableFile> getAllFiles() {
        return dataBase.getTransferDao()
                .getAllFiles();
    }

    public static LiveData<List<TransferableFile>> getAllFilesLive() {
        return dataBase.getTransferDao()
                .getAllFilesLive();
    }

    public static DataSource.Factory<Integer, TransferableFile> getAllFilesPaging() {
        return dataBase.getTransferDao()
                .getAllFilesPaging();
    }

    /**
     * Only the first call builds the database; later calls, even with another context, keep the
     * first instance.
     */
    public static void init(Context context) {
        if(dataBase == null)
            dataBase = TransferDataBase.getInstance(context);
    }

    public static long insert(TransferableFile transferableFile) {
        return dataBase.getTransferDao().insert(transferableFile);
    }

    /**
     * The changed-row count is discarded, so updating an id that has no row is silent.
     */
    public static void update(TransferableFile transferableFile) {
        dataBase.getTransferDao()
                .update(transferableFile);
    }

}
