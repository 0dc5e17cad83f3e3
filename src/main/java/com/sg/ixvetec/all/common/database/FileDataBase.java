/*
 * Holds one process-wide Room database and hands out its file and history DAOs. insertFiles turns
 * each received P2pFileInfo into a HistoryModel row and writes it through the history DAO. The
 * insert loop goes through the static instance, so getInstance must have run first.
 */
package com.sg.ixvetec.all.common.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

public abstract class FileDataBase extends RoomDatabase {

    private static FileDataBase instance;

    /**
     * The database is built only on the first call. Main-thread queries are allowed, and a schema
     * version change drops and recreates the tables instead of migrating them, which discards
     * stored rows.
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

    public abstract HistoryDao getHistoryDao();

    /**
     * Writes one history row per file, and all of them share user, date and status. Size is stored
     * as a decimal string and directoryPos is always 0.
     */
    public void insertFiles(String user, String date, P2pFileInfo[] files, int status) {
        for (P2pFileInfo file : files) {
            HistoryModel historyModel = new HistoryModel();
            historyModel.fromUser = user;
            historyModel.status = status;
            historyModel.size = String.valueOf(file.size);
            historyModel.type = file.type;
            historyModel.date = date;
            historyModel.path = file.path;
            historyModel.directoryPos = 0;
            historyModel.name = file.name;
            instance.getHistoryDao().insert(historyModel);
        }
    }

    public abstract FileDao getFileDao();
}
