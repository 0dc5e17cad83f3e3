/*
 * Contract for TransferableFile records: insert or update one row, read every row as a list, as
 * LiveData or as a paged source, and delete one row or all rows.
 */
package com.xuhao.didi.core.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.paging.DataSource;

public interface TransferDao {

    long insert(TransferableFile transferableFile);

    int update(TransferableFile transferableFile);

    DataSource.Factory<Integer, TransferableFile> getAllFilesPaging();

    List<TransferableFile> getAllFiles();

    LiveData<List<TransferableFile>> getAllFilesLive();

    void deleteAllFiles();

    void deleteFile(long id);
}
