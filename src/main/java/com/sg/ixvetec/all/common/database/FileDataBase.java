package com.sg.ixvetec.all.common.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

/**
 * Room database holding the FileModel and HistoryTable tables, used as a process-wide singleton.
 */
public abstract class FileDataBase extends RoomDatabase {

    private static FileDataBase instance;

    /**
     * Built once from the application context so that no activity context is held. The null check
     * is not synchronized.
     */
    public static FileDataBase getInstance(final Context context) {
        if (instance == null) {
            RoomDatabase.Builder<FileDataBase> builder = androidx.room.Room.databaseBuilder(context.getApplicationContext(), FileDataBase.class, "FileDataBase");
            builder.allowMainThreadQueries();
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

    public abstract HistoryDao getFileModelDao();

    /**
     * Inserts one history row per file, each with the same user, date and status. size is stored
     * as text and directoryPos is always 0.
     */
    public void insertFiles(String user, String date, P2pFileInfo[] files, int status) {
        for (P2pFileInfo file : files) {
            HistoryModel fileModel = new HistoryModel();
            fileModel.fromUser = user;
            fileModel.status = status;
            fileModel.size = String.valueOf(file.size);
            fileModel.type = file.type;
            fileModel.date = date;
            fileModel.path = file.path;
            fileModel.directoryPos = 0;
            fileModel.name = file.name;
            // Writes through the static instance, so getInstance must have run first.
            instance.getFileModelDao().insert(fileModel);
        }
    }

    public abstract FileDao getFileDao();
}
