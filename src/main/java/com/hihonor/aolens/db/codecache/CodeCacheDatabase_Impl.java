/*
 * Backs the single-table database that caches one row per URL hash, holding a route scheme and an
 * update timestamp. When the database opens, the open helper creates the table, its indexes and
 * the identity row. It then checks the live table against the expected column and index layout and
 * points the invalidation tracker at that table. A single DAO instance is created on first request
 * and reused after that, while the clear-all path deletes every row and then compacts the file.
 */
package com.hihonor.aolens.db.codecache;

import dao.CodeCacheDao;
import dao.CodeCacheDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public final class CodeCacheDatabase_Impl extends CodeCacheDatabase {
  /**
   * Volatile so that the unlocked first read in the DAO accessor never sees a reference that is
   * only half published.
   */
  public volatile CodeCacheDao codeCacheDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The first hash passed below must match the one written into the master
    // table, because the helper compares the stored hash on open and rejects a file whose hash
    // differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // urlMD5 is the primary key, and all three columns are NOT NULL, so every insert must
        // supply all of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `code_cache` (`urlMD5` TEXT NOT NULL, `alipayRouteScheme` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`urlMD5`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_code_cache_urlMD5` ON `code_cache` (`urlMD5`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_code_cache_updatedTime` ON `code_cache` (`updatedTime`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This writes the identity hash that later opens check, so it must stay identical to the
        // first hash string given to the helper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7bd72385384fcf4245ccaa51e402b414')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Dropping the table discards all cached rows; registered callbacks are then told about
        // the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `code_cache`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database must be assigned before the tracker is initialised and before the callbacks
        // run, because both act on this handle.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCodeCache = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the primary-key position, 1 for urlMD5 and 0 for the non-key
        // columns.
        _columnsCodeCache.put("urlMD5", new TableInfo.Column("urlMD5", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodeCache.put("alipayRouteScheme", new TableInfo.Column("alipayRouteScheme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodeCache.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCodeCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCodeCache = new HashSet<TableInfo.Index>(2);
        _indicesCodeCache.add(new TableInfo.Index("index_code_cache_urlMD5", true, Arrays.asList("urlMD5"), Arrays.asList("ASC")));
        _indicesCodeCache.add(new TableInfo.Index("index_code_cache_updatedTime", false, Arrays.asList("updatedTime"), Arrays.asList("ASC")));
        final TableInfo _infoCodeCache = new TableInfo("code_cache", _columnsCodeCache, _foreignKeysCodeCache, _indicesCodeCache);
        final TableInfo _existingCodeCache = TableInfo.read(db, "code_cache");
        // Any difference in columns, types, nullability or indexes counts as invalid; the helper
        // then fails the open and reports the expected and found layouts.
        if (!_infoCodeCache.equals(_existingCodeCache)) {
          return new RoomOpenHelper.ValidationResult(false, "code_cache(com.hihonor.aolens.db.codecache.CodeCacheInfo).\n"
                  + " Expected:\n" + _infoCodeCache + "\n"
                  + " Found:\n" + _existingCodeCache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7bd72385384fcf4245ccaa51e402b414", "bf89c55e3a7f4f379353fd3ed13081e3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only code_cache is observed, since there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "code_cache");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `code_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended, so that the deleted pages leave the
      // write-ahead log.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets the database check that the converters the DAO needs were supplied.
    _typeConvertersMap.put(CodeCacheDao.class, CodeCacheDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CodeCacheDao codeCacheDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each creating one.
    if (codeCacheDao != null) {
      return codeCacheDao;
    } else {
      synchronized(this) {
        if(codeCacheDao == null) {
          codeCacheDao = new CodeCacheDaoImpl(this);
        }
        return codeCacheDao;
      }
    }
  }
}
