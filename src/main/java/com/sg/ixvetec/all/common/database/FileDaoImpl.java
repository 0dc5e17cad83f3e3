/*
 * Builds one insertion adapter and three shared delete statements in the constructor, and every
 * later call reuses them. Each write binds its values, runs in a transaction and commits only when
 * the statement returned without throwing; endTransaction in finally rolls back otherwise. Each
 * read binds its arguments into a pooled RoomSQLiteQuery and hands it to __queryFileModels, which
 * turns the rows into FileModel objects and frees the cursor and the query.
 */
package com.sg.ixvetec.all.common.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room data access for the FileModel table, in the form Room generates. Every value reaches the SQL
 * as a bound parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDaoImpl implements FileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileModel> __insertionAdapterOfFileModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFilesByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public FileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileModel = new EntityInsertionAdapter<FileModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FileModel` (`id`,`TYPE`,`PATH`,`SIZE`,`NAME`,`DIRECTROYPOS`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModel value) {
        // Indexes follow the column order of createQuery: 1 id, 2 TYPE, 3 PATH, 4 SIZE, 5 NAME, 6
        // DIRECTROYPOS; a null string is bound as NULL instead of going to bindString.
        stmt.bindLong(1, value.fileId);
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
        stmt.bindLong(6, value.directoryPos);
      }
    };
    // Each SharedSQLiteStatement compiles its query once and hands the same statement out through
    // acquire until it is released.
    this.__preparedStmtOfDeleteFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FileModel WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFilesByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FileModel WHERE TYPE = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FileModel WHERE NAME = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertApp(final FileModel app) {
    // Room's check, made before each database access here, that the call is not inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertApp and insert run the same adapter in the same way; they differ only in name.
      __insertionAdapterOfFileModel.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final FileModel fileModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileModel.insert(fileModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFile(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction starts; release in finally returns the statement for
    // the next caller even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFile.acquire();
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
  public void deleteFilesByType(final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFilesByType.acquire();
    int _argIndex = 1;
    // A null type binds NULL, and in SQL "TYPE = NULL" is never true, so no row is deleted; the
    // same holds for the other null-bound equality filters here.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFilesByType.release(_stmt);
    }
  }

  @Override
  public void deleteByName(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  @Override
  public List<FileModel> getFilesByType(final String type) {
    final String _sql = "SELECT * FROM FileModel WHERE TYPE = ?";
    // Takes a query from Room's pool with room for one argument; __queryFileModels releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return __queryFileModels(_statement);
  }

  @Override
  public List<FileModel> getFilesByTypeAndPath(final String type, final String path) {
    final String _sql = "SELECT * FROM FileModel WHERE TYPE = ? AND PATH = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    return __queryFileModels(_statement);
  }

  // startsWith is bound twice: once to match, once to sort its matches first (LIKE gives 1 or 0).
  @Override
  public List<FileModel> searchFiles(final String startsWith, final String contains) {
    // Patterns are bound as given, so the caller supplies the % wildcards. With startsWith "ab%"
    // and contains "%ab%", "abc" matches both and comes first, "cab" matches only the second and
    // follows; within each group the order is left to SQLite.
    final String _sql = "SELECT * FROM FileModel WHERE NAME LIKE ? OR NAME LIKE ? ORDER BY NAME LIKE ? DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startsWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startsWith);
    }
    _argIndex = 2;
    if (contains == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contains);
    }
    _argIndex = 3;
    if (startsWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startsWith);
    }
    return __queryFileModels(_statement);
  }

  @Override
  public List<FileModel> queryByName(final String name) {
    final String _sql = "SELECT * FROM FileModel WHERE NAME = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return __queryFileModels(_statement);
  }

  // Runs a bound SELECT * on FileModel and releases the statement.
  private List<FileModel> __queryFileModels(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor uncopied, and null means no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws if the result
      // lacks one of the columns.
      final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
      final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
      final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfDirectoryPos = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DIRECTROYPOS");
      // Presized to the row count.
      final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileModel _item;
        _item = new FileModel();
        _item.fileId = _cursor.getLong(_cursorIndexOfFileId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        // getString gives null for a NULL column, so the nullable fields keep null.
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getString(_cursorIndexOfSize);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.directoryPos = _cursor.getInt(_cursorIndexOfDirectoryPos);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is closed and the pooled query goes back to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
