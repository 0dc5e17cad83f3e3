/*
 * Implements TransferDao on a RoomDatabase by mapping TransferableFile objects to rows of the
 * TransferableFile table and back. The constructor prepares four reusable statement holders, all
 * bound to the same database: two entity adapters that bind the nine columns in a fixed order, and
 * two shared DELETE statements. Each write method runs its statement inside a transaction that
 * commits only after setTransactionSuccessful, so an exception rolls the change back. The three
 * read methods run the same newest-id-first SELECT but deliver it differently: as a one-shot list,
 * as LiveData that is recomputed when the table changes, and as a paging factory whose pages use
 * LIMIT/OFFSET.
 */
package com.xuhao.didi.core.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDao_Impl implements TransferDao {
  private final RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<TransferableFile> __insertionAdapterOfTransferableFile;

  private final androidx.room.EntityDeletionOrUpdateAdapter<TransferableFile> __updateAdapterOfTransferableFile;

  // Each of these holds one compiled statement that is reused across calls, so every use pairs
  // acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFiles;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFile;

  public TransferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter order in bind must match the column list in createQuery, because positions 1 to 9
    // are bound by number.
    this.__insertionAdapterOfTransferableFile = new androidx.room.EntityInsertionAdapter<TransferableFile>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, TransferableFile value) {
        // Parameter 1 is wrapped in nullif(?, 0) by the INSERT, so an id of 0 becomes NULL and
        // SQLite assigns the next AUTOINCREMENT key; e.g. a new object with id 0, in a table whose
        // highest id ever used was 7, is stored with id 8.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        // The nullable String fields go through bindNull, because Android's bindString does not
        // accept null; path, size, name, date and fromUser are the nullable TEXT columns in the
        // schema.
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSize());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getFromUser() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFromUser());
        }
        // status and transferred are ints widened to long; transferred may hold the FAILED value
        // -1.
        stmt.bindLong(8, value.getStatus());
        stmt.bindLong(9, value.getTransferred());
      }

      @Override
      public String createQuery() {
        // With OR ABORT, inserting a nonzero id that already exists fails with a constraint
        // exception and no row is written.
        return "INSERT OR ABORT INTO `TransferableFile` (`id`,`type`,`path`,`size`,`name`,`date`,`fromUser`,`status`,`transferred`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the same nine columns as the insert adapter, plus the id a second time for the WHERE
    // clause.
    this.__updateAdapterOfTransferableFile = new androidx.room.EntityDeletionOrUpdateAdapter<TransferableFile>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, TransferableFile value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSize());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getFromUser() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFromUser());
        }
        stmt.bindLong(8, value.getStatus());
        stmt.bindLong(9, value.getTransferred());
        // Parameter 10 feeds WHERE `id` = ? with the same id as parameter 1, so the row is matched
        // by its own id and SET `id` = ? leaves the key unchanged.
        stmt.bindLong(10, value.getId());
      }

      @Override
      public String createQuery() {
        // Every column is overwritten, so a field that is null on the object becomes NULL in the
        // row; an id with no row changes nothing.
        return "UPDATE OR ABORT `TransferableFile` SET `id` = ?,`type` = ?,`path` = ?,`size` = ?,`name` = ?,`date` = ?,`fromUser` = ?,`status` = ?,`transferred` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAllFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TransferableFile";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound on each call in deleteFile.
        final String _query = "DELETE FROM TransferableFile WHERE id=?";
        return _query;
      }
    };
  }

  // Inserts one row in its own transaction and returns the row id SQLite reports; for an object
  // with id 0, that is the newly assigned key.
  @Override
  public long insert(TransferableFile transferableFile) {
    // This Room guard rejects a call from a coroutine context inherited from a suspending
    // transaction; every write method and getAllFiles begin with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTransferableFile.insertAndReturnId(transferableFile);
      // Marking success lets endTransaction in finally commit; if insertAndReturnId throws, this
      // line is skipped and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TransferableFile transferableFile) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, 1 when the id exists and 0 when it does not,
      // and that count becomes the result.
      _total +=__updateAdapterOfTransferableFile.handle(transferableFile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFiles() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it is handed
    // back even when the delete throws and later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFiles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction has committed or rolled back.
      __preparedStmtOfDeleteAllFiles.release(_stmt);
    }
  }

  @Override
  public void deleteFile(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFile.acquire();
    // Because the statement is shared, the id is bound again on every call; an id with no row
    // deletes nothing and raises no error.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFile.release(_stmt);
    }
  }

  @Override
  public androidx.paging.DataSource.Factory<Integer, TransferableFile> getAllFilesPaging() {
    // Rows come highest id first; with AUTOINCREMENT keys that puts the most recently inserted row
    // first, e.g. ids 1, 2, 3 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM TransferableFile ORDER BY id DESC";
    // One query object is acquired for the factory and shared by every data source it creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.paging.DataSource.Factory<Integer, TransferableFile>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<TransferableFile> create() {
        // Each create() returns a data source that pages the query with LIMIT/OFFSET and is
        // invalidated when the TransferableFile table changes; the pager then calls create() again
        // to get fresh data.
        return new androidx.room.paging.LimitOffsetDataSource<TransferableFile>(__db, _statement, false, new String[]{"TransferableFile"}) {
          @Override
          protected List<TransferableFile> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page, so the mapping does not depend
            // on the column order of SELECT *; a missing column throws.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfFromUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fromUser");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfTransferred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "transferred");
            // The list is pre-sized to the number of rows in this page.
            final List<TransferableFile> _result = new ArrayList<TransferableFile>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TransferableFile _item;
              _item = new TransferableFile();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final int _tmpType;
              _tmpType = cursor.getInt(_cursorIndexOfType);
              _item.setType(_tmpType);
              final String _tmpPath;
              _tmpPath = cursor.getString(_cursorIndexOfPath);
              _item.setPath(_tmpPath);
              final String _tmpSize;
              _tmpSize = cursor.getString(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpDate;
              _tmpDate = cursor.getString(_cursorIndexOfDate);
              _item.setDate(_tmpDate);
              final String _tmpFromUser;
              _tmpFromUser = cursor.getString(_cursorIndexOfFromUser);
              _item.setFromUser(_tmpFromUser);
              final int _tmpStatus;
              _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
              _item.setStatus(_tmpStatus);
              final int _tmpTransferred;
              _tmpTransferred = cursor.getInt(_cursorIndexOfTransferred);
              // setTransferred adds to the current value, which is 0 on a fresh object, so the
              // item ends up with exactly the stored count, e.g. 0 + 512 = 512.
              _item.setTransferred(_tmpTransferred);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Runs the query synchronously on the calling thread, which may be the main thread because
  // TransferDataBase allows main-thread queries.
  @Override
  public List<TransferableFile> getAllFiles() {
    final String _sql = "SELECT * FROM TransferableFile ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFromUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTransferred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transferred");
      final List<TransferableFile> _result = new ArrayList<TransferableFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransferableFile _item;
        _item = new TransferableFile();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpFromUser;
        _tmpFromUser = _cursor.getString(_cursorIndexOfFromUser);
        _item.setFromUser(_tmpFromUser);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpTransferred;
        _tmpTransferred = _cursor.getInt(_cursorIndexOfTransferred);
        _item.setTransferred(_tmpTransferred);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released on every path, including when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData that reruns the full query whenever it is active and the invalidation tracker
  // reports a write to TransferableFile; the false argument means the refresh does not run inside
  // a transaction.
  @Override
  public LiveData<List<TransferableFile>> getAllFilesLive() {
    final String _sql = "SELECT * FROM TransferableFile ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"TransferableFile"}, false, new Callable<List<TransferableFile>>() {
      @Override
      public List<TransferableFile> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFromUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTransferred = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transferred");
          final List<TransferableFile> _result = new ArrayList<TransferableFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransferableFile _item;
            _item = new TransferableFile();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            final String _tmpSize;
            _tmpSize = _cursor.getString(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpFromUser;
            _tmpFromUser = _cursor.getString(_cursorIndexOfFromUser);
            _item.setFromUser(_tmpFromUser);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpTransferred;
            _tmpTransferred = _cursor.getInt(_cursorIndexOfTransferred);
            _item.setTransferred(_tmpTransferred);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the query object stays alive for the next
          // refresh.
          _cursor.close();
        }
      }

      // The query object is released only when the Callable is garbage collected, because the
      // LiveData may rerun the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
