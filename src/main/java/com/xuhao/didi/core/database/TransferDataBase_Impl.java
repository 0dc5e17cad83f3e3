package com.xuhao.didi.core.database;

import androidx.room.g;
import androidx.room.j;
import androidx.room.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database that holds only the TransferableFile table. The DAO is created lazily, one per
 * database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDataBase_Impl extends TransferDataBase {
  private volatile TransferDao _transferDao;

  @Override
  protected p.s.a.c createOpenHelper(androidx.room.a configuration) {
    final l _openCallback = new l(configuration, new l.a(1) {
      @Override
      public void createAllTables(p.s.a.b _db) {
        // AUTOINCREMENT keeps ids from being reused after deletes, which newest-first ordering by
        // id depends on. Column names, types and nullability must match onValidateSchema.
        _db.l("CREATE TABLE IF NOT EXISTS `TransferableFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT, `size` TEXT, `name` TEXT, `date` TEXT, `fromUser` TEXT, `status` INTEGER NOT NULL, `transferred` INTEGER NOT NULL)");
        _db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored hash must equal the first hash passed to the open callback below. Never
        // change one without the other.
        _db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28c1d161cc85607abc1dc1c461dc0192')");
      }

      @Override
      public void dropAllTables(p.s.a.b _db) {
        _db.l("DROP TABLE IF EXISTS `TransferableFile`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b) mCallbacks.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void onCreate(p.s.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b) mCallbacks.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void onOpen(p.s.a.b _db) {
        // mDatabase is set before the invalidation tracker is initialised. Registered callbacks
        // run last, once both are ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b) mCallbacks.get(_i)).c(_db);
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

      @Override
      protected l.b onValidateSchema(p.s.a.b _db) {
        // Expected shape of the table. Any column change in createAllTables must be mirrored here,
        // or opening an existing database fails with the Expected/Found message below.
        final HashMap<String, androidx.room.u.g.a> _columnsTransferableFile = new HashMap<String, androidx.room.u.g.a>(9);
        _columnsTransferableFile.put("id", new androidx.room.u.g.a("id", "INTEGER", true, 1, null, 1));
        _columnsTransferableFile.put("type", new androidx.room.u.g.a("type", "INTEGER", true, 0, null, 1));
        _columnsTransferableFile.put("path", new androidx.room.u.g.a("path", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("size", new androidx.room.u.g.a("size", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("name", new androidx.room.u.g.a("name", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("date", new androidx.room.u.g.a("date", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("fromUser", new androidx.room.u.g.a("fromUser", "TEXT", false, 0, null, 1));
        _columnsTransferableFile.put("status", new androidx.room.u.g.a("status", "INTEGER", true, 0, null, 1));
        _columnsTransferableFile.put("transferred", new androidx.room.u.g.a("transferred", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.u.g.b> _foreignKeysTransferableFile = new HashSet<androidx.room.u.g.b>(0);
        final HashSet<androidx.room.u.g.d> _indicesTransferableFile = new HashSet<androidx.room.u.g.d>(0);
        final androidx.room.u.g _infoTransferableFile = new androidx.room.u.g("TransferableFile", _columnsTransferableFile, _foreignKeysTransferableFile, _indicesTransferableFile);
        final androidx.room.u.g _existingTransferableFile = androidx.room.u.g.a(_db, "TransferableFile");
        if (! _infoTransferableFile.equals(_existingTransferableFile)) {
          return new l.b(false, "TransferableFile(com.xuhao.didi.core.database.TransferableFile).\n"
                  + " Expected:\n" + _infoTransferableFile + "\n"
                  + " Found:\n" + _existingTransferableFile);
        }
        return new l.b(true, null);
      }
    }, "28c1d161cc85607abc1dc1c461dc0192", "747de2bc1afb596437f530bb9e5a19e6");
    final p.s.a.c.b.a _sqliteConfigBuilder = p.s.a.c.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final p.s.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected g createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // TransferableFile is the only table watched for invalidation. There are no shadow tables or
    // views.
    return new g(this, _shadowTablesMap, _viewTables, "TransferableFile");
  }

  @Override
  public void clearAllTables() {
    // Clears the table in a transaction. This must not run on the main thread.
    super.assertNotMainThread();
    final p.s.a.b _db = super.getOpenHelper().K();
    try {
      super.beginTransaction();
      _db.l("DELETE FROM `TransferableFile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM come after endTransaction because VACUUM cannot run inside an
      // open transaction.
      _db.L("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.Y()) {
        _db.l("VACUUM");
      }
    }
  }

  @Override
  public TransferDao getTransferDao() {
    // Double-checked locking. Because the field is volatile, the fast path can skip the lock once
    // the DAO exists.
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
