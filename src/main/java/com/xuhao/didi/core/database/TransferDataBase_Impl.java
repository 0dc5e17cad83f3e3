/*
 * Concrete Room database for the single TransferableFile table: it defines how to create, drop and
 * check that table, and it hands out one shared TransferDao. createOpenHelper plugs a
 * RoomOpenHelper delegate into the SQLite open helper, so table creation, schema checks and
 * invalidation tracking happen when the file is opened. The invalidation tracker watches
 * TransferableFile, which is how the LiveData and paging queries in TransferDao_Impl learn about
 * writes.
 */
package com.xuhao.didi.core.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDataBase_Impl extends TransferDataBase {
  private volatile TransferDao _transferDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Schema version 1; because TransferDataBase sets fallbackToDestructiveMigration, opening a
    // file from an earlier version with no migration goes through dropAllTables and then
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // AUTOINCREMENT means a deleted id is never reused; each new row gets a key above any key
        // used before.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransferableFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT, `size` TEXT, `name` TEXT, `date` TEXT, `fromUser` TEXT, `status` INTEGER NOT NULL, `transferred` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here must equal the first string passed to RoomOpenHelper
        // below; the two are compared when an existing file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28c1d161cc85607abc1dc1c461dc0192')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only the data table is dropped, and each registered callback is told that a destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `TransferableFile`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The connection is stored and invalidation tracking is started before user callbacks run,
        // so those callbacks can already query and observe.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Full-text-search sync triggers are removed before a migration; this schema declares no
        // FTS tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Expected shape of the table: the name, SQL type, NOT NULL flag and primary-key position
        // of each of the nine columns. Only id is a key (position 1), and type, status and
        // transferred are NOT NULL integers.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTransferableFile = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
        _columnsTransferableFile.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTransferableFile.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTransferableFile.put("path", new androidx.room.util.TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("size", new androidx.room.util.TableInfo.Column("size", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("date", new androidx.room.util.TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("fromUser", new androidx.room.util.TableInfo.Column("fromUser", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsTransferableFile.put("transferred", new androidx.room.util.TableInfo.Column("transferred", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTransferableFile = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTransferableFile = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTransferableFile = new androidx.room.util.TableInfo("TransferableFile", _columnsTransferableFile, _foreignKeysTransferableFile, _indicesTransferableFile);
        final androidx.room.util.TableInfo _existingTransferableFile = androidx.room.util.TableInfo.read(_db, "TransferableFile");
        // Any difference from the table on disk fails validation with an Expected/Found message,
        // and opening the database fails.
        if (! _infoTransferableFile.equals(_existingTransferableFile)) {
          return new RoomOpenHelper.ValidationResult(false, "TransferableFile(com.xuhao.didi.core.database.TransferableFile).\n"
                  + " Expected:\n" + _infoTransferableFile + "\n"
                  + " Found:\n" + _existingTransferableFile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "28c1d161cc85607abc1dc1c461dc0192", "747de2bc1afb596437f530bb9e5a19e6");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The configured factory builds the actual SQLite helper under the database name given to the
    // builder.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker observes only the
    // TransferableFile table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TransferableFile");
  }

  // Empties the table but keeps its schema; after the transaction ends, the checkpoint and VACUUM
  // in finally compact the file.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TransferableFile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TransferDao getTransferDao() {
    // Double-checked locking: the volatile read avoids the lock once the DAO exists, and the
    // second check inside synchronized keeps concurrent callers from building more than one
    // TransferDao_Impl per database.
    if (_transferDao != null) {
      return _transferDao;
    } else {
      synchronized(this) {
        if(_transferDao == null) {
          _transferDao = new TransferDao_Impl(this);
        }
        return _transferDao;
      }
    }
  }
}
