package com.sg.ixvetec.all.common.database;

import androidx.room.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that creates, validates, clears and hands out DAOs for the two tables.
 */
public final class FileDataBase_Impl extends FileDataBase {
  private volatile FileDao _fileDao;

  private volatile HistoryDao _fileModelDao;

  @Override
  protected p.s.a.c createOpenHelper(androidx.room.a configuration) {
    final l _openCallback = new l(configuration, new l.a(1) {
      @Override
      public void createAllTables(p.s.a.b _db) {
        // These statements must match the column maps in onValidateSchema exactly, or opening an
        // existing database reports a mismatch. DIRECTROYPOS is spelled the same way everywhere,
        // and changing it in one place breaks validation.
        _db.l("CREATE TABLE IF NOT EXISTS `FileModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TYPE` INTEGER NOT NULL, `PATH` TEXT, `SIZE` TEXT, `NAME` TEXT, `DIRECTROYPOS` INTEGER NOT NULL)");
        _db.l("CREATE TABLE IF NOT EXISTS `HistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TYPE` INTEGER NOT NULL, `PATH` TEXT, `SIZE` TEXT, `NAME` TEXT, `date` TEXT, `Status` INTEGER NOT NULL, `FromUser` TEXT, `DIRECTROYPOS` INTEGER NOT NULL)");
        _db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here must equal the first hash passed after this callback. A
        // schema change has to update both.
        _db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e08b2dd6dab07cddc3b94be958f55dc6')");
      }

      // Drops only the two entity tables and keeps the master table, then runs the registered
      // callbacks.
      @Override
      public void dropAllTables(p.s.a.b _db) {
        _db.l("DROP TABLE IF EXISTS `FileModel`");
        _db.l("DROP TABLE IF EXISTS `HistoryTable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void onCreate(p.s.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(p.s.a.b _db) {
        // The open database is stored before tracker setup and before the callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(p.s.a.b _db) {
        androidx.room.u.c.a(_db);
      }

      @Override
      public void onPostMigrate(p.s.a.b _db) {
      }

      // Compares the expected columns of each table with what is on disk. The first mismatch
      // returns a failure carrying both descriptions. Each entry must mirror its column in the
      // statements above, including the type and NOT NULL.
      @Override
      protected l.b onValidateSchema(p.s.a.b _db) {
        // Capacity 6 matches the six FileModel columns.
        final HashMap<String, androidx.room.u.g.a> _columnsFileModel = new HashMap<String, androidx.room.u.g.a>(6);
        _columnsFileModel.put("id", new androidx.room.u.g.a("id", "INTEGER", true, 1, null, 1));
        _columnsFileModel.put("TYPE", new androidx.room.u.g.a("TYPE", "INTEGER", true, 0, null, 1));
        _columnsFileModel.put("PATH", new androidx.room.u.g.a("PATH", "TEXT", false, 0, null, 1));
        _columnsFileModel.put("SIZE", new androidx.room.u.g.a("SIZE", "TEXT", false, 0, null, 1));
        _columnsFileModel.put("NAME", new androidx.room.u.g.a("NAME", "TEXT", false, 0, null, 1));
        _columnsFileModel.put("DIRECTROYPOS", new androidx.room.u.g.a("DIRECTROYPOS", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.u.g.b> _foreignKeysFileModel = new HashSet<androidx.room.u.g.b>(0);
        final HashSet<androidx.room.u.g.d> _indicesFileModel = new HashSet<androidx.room.u.g.d>(0);
        final androidx.room.u.g _infoFileModel = new androidx.room.u.g("FileModel", _columnsFileModel, _foreignKeysFileModel, _indicesFileModel);
        final androidx.room.u.g _existingFileModel = androidx.room.u.g.a(_db, "FileModel");
        if (! _infoFileModel.equals(_existingFileModel)) {
          return new l.b(false, "FileModel(com.sg.ixvetec.all.common.database.FileModel).\n"
                  + " Expected:\n" + _infoFileModel + "\n"
                  + " Found:\n" + _existingFileModel);
        }
        // Capacity 9 matches the nine HistoryTable columns.
        final HashMap<String, androidx.room.u.g.a> _columnsHistoryTable = new HashMap<String, androidx.room.u.g.a>(9);
        _columnsHistoryTable.put("id", new androidx.room.u.g.a("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryTable.put("TYPE", new androidx.room.u.g.a("TYPE", "INTEGER", true, 0, null, 1));
        _columnsHistoryTable.put("PATH", new androidx.room.u.g.a("PATH", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("SIZE", new androidx.room.u.g.a("SIZE", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("NAME", new androidx.room.u.g.a("NAME", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("date", new androidx.room.u.g.a("date", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("Status", new androidx.room.u.g.a("Status", "INTEGER", true, 0, null, 1));
        _columnsHistoryTable.put("FromUser", new androidx.room.u.g.a("FromUser", "TEXT", false, 0, null, 1));
        _columnsHistoryTable.put("DIRECTROYPOS", new androidx.room.u.g.a("DIRECTROYPOS", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.u.g.b> _foreignKeysHistoryTable = new HashSet<androidx.room.u.g.b>(0);
        final HashSet<androidx.room.u.g.d> _indicesHistoryTable = new HashSet<androidx.room.u.g.d>(0);
        final androidx.room.u.g _infoHistoryTable = new androidx.room.u.g("HistoryTable", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
        final androidx.room.u.g _existingHistoryTable = androidx.room.u.g.a(_db, "HistoryTable");
        if (! _infoHistoryTable.equals(_existingHistoryTable)) {
          return new l.b(false, "HistoryTable(com.sg.ixvetec.all.common.database.HistoryTable).\n"
                  + " Expected:\n" + _infoHistoryTable + "\n"
                  + " Found:\n" + _existingHistoryTable);
        }
        return new l.b(true, null);
      }
    }, "e08b2dd6dab07cddc3b94be958f55dc6", "d49de6467c28b1b7e971434bb3b15d8b");
    final p.s.a.c.b.a _sqliteConfigBuilder = p.s.a.c.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final p.s.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final p.s.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.g createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks changes by table name. These names must match the tables created above.
    return new androidx.room.g(this, _shadowTablesMap, _viewTables, "FileModel","HistoryTable");
  }

  /**
   * Empties both tables. It must not be called on the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final p.s.a.b _db = super.getOpenHelper().K();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.l("DELETE FROM `FileModel`");
      _db.l("DELETE FROM `HistoryTable`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction always ends, even if a delete throws. The checkpoint
      // cursor is closed at once because only its side effect, copying the write-ahead log into
      // the main file, is wanted.
      super.endTransaction();
      _db.L("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.Y()) {
        _db.l("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking. The volatile field lets the fast path skip the lock, and the second
   * check stops two threads from each creating a DAO.
   */
  @Override
  public FileDao getFileDao() {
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

  /**
   * Same double-checked pattern as getFileDao.
   */
  @Override
  public HistoryDao getFileModelDao() {
    if (_fileModelDao != null) {
      return _fileModelDao;
    } else {
      synchronized(this) {
        if(_fileModelDao == null) {
          _fileModelDao = new HistoryDaoImpl(this);
        }
        return _fileModelDao;
      }
    }
  }
}
