/*
 * Inserts HistoryTable rows through one insertion adapter built in the constructor: insert opens a
 * transaction, binds the nine fields in column order and commits only if the insert returns
 * without throwing.
 */
package com.sg.ixvetec.all.common.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room data access for the HistoryTable table, in the form Room generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryModel> __insertionAdapterOfHistoryModel;

  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryModel = new EntityInsertionAdapter<HistoryModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `HistoryTable` (`id`,`TYPE`,`PATH`,`SIZE`,`NAME`,`date`,`Status`,`FromUser`,`DIRECTROYPOS`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryModel value) {
        // Indexes follow createQuery: 1 id up to 9 DIRECTROYPOS; each null string becomes NULL,
        // status and directoryPos are bound as longs.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        if (value.size == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.size);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        stmt.bindLong(7, value.status);
        if (value.fromUser == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.fromUser);
        }
        stmt.bindLong(9, value.directoryPos);
      }
    };
  }

  @Override
  public void insert(final HistoryModel historyModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryModel.insert(historyModel);
      __db.setTransactionSuccessful();
    } finally {
      // Without setTransactionSuccessful, reached only when the insert did not throw, this rolls
      // the insert back.
      __db.endTransaction();
    }
  }
}
