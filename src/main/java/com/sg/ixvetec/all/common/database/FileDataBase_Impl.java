/*
 * Implements the Room database over two tables, FileModel and HistoryTable. createOpenHelper wires
 * a RoomOpenHelper delegate that creates, drops and validates those tables.
 * createInvalidationTracker watches both tables for change notifications, and each DAO getter
 * hands out one lazily created DAO. On open, the schema check compares the live table layout with
 * the expected columns and rejects any mismatch with an Expected/Found message. clearAllTables
 * empties both tables in one transaction and then compacts the file.
 */
package com.sg.ixvetec.all.common.database;

import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FileDataBase_Impl extends FileDataBase {
  /**
   * Cached DAO. It is volatile so that the unlocked fast-path read in getFileDao sees an instance
   * fully published by another thread.
   */
  private volatile FileDao _fileDao;

  private volatile HistoryDao _historyDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Version 1 delegate. Room compares the identity hashes passed after it with the one stored in
    // room_master_table to decide whether the stored schema matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // These column definitions must match onValidateSchema below, including the DIRECTROYPOS
        // spelling, or a newly created database fails validation when it opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TYPE` INTEGER NOT NULL, `PATH` TEXT, `SIZE` TEXT, `NAME` TEXT, `DIRECTROYPOS` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TYPE` INTEGER NOT NULL, `PATH` TEXT, `SIZE` TEXT, `NAME` TEXT, `date` TEXT, `Status` INTEGER NOT NULL, `FromUser` TEXT, `DIRECTROYPOS` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity so a later open can detect a changed schema. INSERT OR
        // REPLACE keeps a single row at that fixed id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e08b2dd6dab07cddc3b94be958f55dc6')");
      }

      // Used for destructive migration. After both tables are dropped, every registered callback
      // is told about it.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FileModel`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryTable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only the registered callbacks, because RoomOpenHelper has already created the tables
      // through createAllTables.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the opened database and starts invalidation tracking before any callback runs, so
      // callbacks can query it and observers receive change events.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text-search sync triggers before a migration runs. This schema declares no
      // FTS tables.
      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read from the
      // live database. The first table that differs ends the check with a failure naming that
      // table.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFileModel = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        // The arguments are name, SQL type, not-null flag, primary-key position (1 for id, 0
        // elsewhere) and no default value.
        _columnsFileModel.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFileModel.put("TYPE", new androidx.room.util.TableInfo.Column("TYPE", "INTEGER", true, 0, null, 1));
        _columnsFileModel.put("PATH", new androidx.room.util.TableInfo.Column("PATH", "TEXT", false, 0, null, 1));
        _columnsFileModel.put("SIZE", new androidx.room.util.TableInfo.Column("SIZE", "TEXT", false, 0, null, 1));
        _columnsFileModel.put("NAME", new androidx.room.util.TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
        _columnsFileModel.put("DIRECTROYPOS", new androidx.room.util.TableInfo.Column("DIRECTROYPOS", "INTEGER", true, 0, null, 1));
        // Neither table declares foreign keys or indices, so both expected sets are empty.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFileModel = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFileModel = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoFileModel = new androidx.room.util.TableInfo("FileModel", _columnsFileModel, _foreignKeysFileModel, _indicesFileModel);
        final androidx.room.util.TableInfo _existingFileModel = androidx.room.util.TableInfo.read(_db, "FileModel");
        if (! _infoFileModel.equals(_existingFileModel)) {
          return new RoomOpenHelper.ValidationResult(false, "FileModel(com.sg.ixvetec.all.common.database.FileModel).\n"
                  + " Expected:\n" + _infoFileModel + "\n"
                  + " Found:\n" + _existingFileModel);
        }
        // HistoryTable is checked the same way with its nine columns, which add date, Status and
        // FromUser to the FileModel layout.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsHistoryTable = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
        _columnsHistoryTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryTable.put("TYPE", new androidx.room.util.TableInfo.Column("TYPE", "INTEGER", true, 0, null, 1));
        _columnsHistoryTable.put("PATH", new androidx.room.util.TableInfo.Column("PATH", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("SIZE", new androidx.room.util.TableInfo.Column("SIZE", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("NAME", new androidx.room.util.TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("date", new androidx.room.util.TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("Status", new androidx.room.util.TableInfo.Column("Status", "INTEGER", true, 0, null, 1));
        _columnsHistoryTable.put("FromUser", new androidx.room.util.TableInfo.Column("FromUser", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("DIRECTROYPOS", new androidx.room.util.TableInfo.Column("DIRECTROYPOS", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysHistoryTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesHistoryTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoHistoryTable = new androidx.room.util.TableInfo("HistoryTable", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
        final androidx.room.util.TableInfo _existingHistoryTable = androidx.room.util.TableInfo.read(_db, "HistoryTable");
        if (! _infoHistoryTable.equals(_existingHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryTable(com.sg.ixvetec.all.common.database.HistoryModel).\n"
                  + " Expected:\n" + _infoHistoryTable + "\n"
                  + " Found:\n" + _existingHistoryTable);
        }
        // Both tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e08b2dd6dab07cddc3b94be958f55dc6", "d49de6467c28b1b7e971434bb3b15d8b");
    // Wraps the delegate in a SQLite open-helper configuration that uses Room's database name,
    // then lets the configured factory create the helper.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so only the two named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "FileModel","HistoryTable");
  }

  @Override
  public void clearAllTables() {
    // Rejects a main-thread call unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FileModel`");
      _db.execSQL("DELETE FROM `HistoryTable`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends even if a delete throws. The checkpoint then moves the write-ahead
      // log into the main file so VACUUM can reclaim the freed pages.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FileDao getFileDao() {
    // The unlocked read returns an existing DAO cheaply. The second check inside the lock stops
    // two threads from each building a DAO.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDaoImpl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Uses the same double-checked lazy creation as getFileDao.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDaoImpl(this);
        }
        return _historyDao;
      }
    }
  }
}
