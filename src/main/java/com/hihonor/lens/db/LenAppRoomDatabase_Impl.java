/*
 * Room database for the single agreement-log table: it creates and validates the table, runs
 * registered callbacks and builds the DAO lazily. createOpenHelper wraps a RoomOpenHelper
 * delegate. The delegate creates tables when the file is first made, drops them on destructive
 * migration and, on open, checks that the table on disk matches the expected columns. The table
 * name len_app_agreement_log_info is repeated in creation, validation, the invalidation tracker
 * and clearAllTables, so all four must change together.
 */
package com.hihonor.lens.db;

import dao.AgreementLogDao;
import dao.AgreementLogDao_Impl;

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

@SuppressWarnings("unchecked")
public final class LenAppRoomDatabase_Impl extends LenAppRoomDatabase {
    /**
     * Volatile so the unlocked fast-path read in agreementLogDao sees a fully constructed DAO.
     */
    public volatile AgreementLogDao _agreementLogDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version, and RoomOpenHelper calls these hooks
        // as the file is created, opened or migrated.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only id is NOT NULL; the other four columns accept NULL, which onValidateSchema
                // mirrors with notNull set to false.
                db.execSQL("CREATE TABLE IF NOT EXISTS `len_app_agreement_log_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` TEXT, `time` TEXT, `is_agree` INTEGER, `express_consent` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row holding the identity hash, which
                // equals the first hash passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '951e0f7a883f8cac68725d9c9e866267')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the data table, then tells each registered callback that a
                // destructive migration took place.
                db.execSQL("DROP TABLE IF EXISTS `len_app_agreement_log_info`");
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
                // The handle is stored before the invalidation tracker and user onOpen callbacks
                // run, so both see an open database.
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
                // Clears FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected schema: each Column gives name, SQL type, notNull and primary-key
                // position, which is 1 for id and 0 for the rest.
                final HashMap<String, TableInfo.Column> _columnsLenAppAgreementLogInfo = new HashMap<String, TableInfo.Column>(5);
                _columnsLenAppAgreementLogInfo.put ( "id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY) );
                _columnsLenAppAgreementLogInfo.put ( "version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY) );
                _columnsLenAppAgreementLogInfo.put ( "time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY) );
                _columnsLenAppAgreementLogInfo.put ( "is_agree", new TableInfo.Column("is_agree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY) );
                _columnsLenAppAgreementLogInfo.put ( "express_consent", new TableInfo.Column("express_consent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY) );

                final HashSet<TableInfo.ForeignKey> _foreignKeysLenAppAgreementLogInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLenAppAgreementLogInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLenAppAgreementLogInfo = new TableInfo("len_app_agreement_log_info", _columnsLenAppAgreementLogInfo, _foreignKeysLenAppAgreementLogInfo, _indicesLenAppAgreementLogInfo);
                // Reads the table as it exists on disk. Any difference, including a missing table,
                // makes the comparison fail, and the result carries the expected and found
                // descriptions.
                final TableInfo _existingLenAppAgreementLogInfo = TableInfo.read(db, "len_app_agreement_log_info");

                if (! _infoLenAppAgreementLogInfo.equals(_existingLenAppAgreementLogInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "len_app_agreement_log_info(com.hihonor.lens.db.bean.LenAppAgreementLogBean).\n"
                            + " Expected:\n" + _infoLenAppAgreementLogInfo + "\n"
                            + " Found:\n" + _existingLenAppAgreementLogInfo);
                }

                return new RoomOpenHelper.ValidationResult(true, null);
            }


        }, "951e0f7a883f8cac68725d9c9e866267", "5372cdc3e742a2f62a78fb02cf9a9a3c");
        // Passes the callback to the configured helper factory under the configured database name.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name)
            .callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // There are no shadow tables or views, so only len_app_agreement_log_info is tracked for
        // change notifications.
        return new InvalidationTracker(this, _shadowTablesMap, new HashMap<String, Set<String>>(0), "len_app_agreement_log_info");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread because the deletes and VACUUM below run synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes rows instead of dropping the table, so the schema and the master row stay in
            // place.
            _db.execSQL("DELETE FROM `len_app_agreement_log_info`");
            super.setTransactionSuccessful();;
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint and VACUUM shrink the file. VACUUM
            // is skipped while an outer transaction is open, because SQLite cannot vacuum inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");;
            };
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is the only entry, and its converter list comes from AgreementLogDao_Impl.
        _typeConvertersMap.put(AgreementLogDao.class, AgreementLogDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        // Empty because the auto-migration list returned below is also empty.
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(

        );
    }

    @Override
    public AgreementLogDao agreementLogDao() {
        // Double-checked lazy creation: the unlocked read serves repeat calls, and the lock
        // ensures each database instance builds one DAO.
        if (_agreementLogDao != null) {
            return _agreementLogDao;
        } else {
            synchronized(this) {
                if(_agreementLogDao == null) {
                    _agreementLogDao = new AgreementLogDao_Impl(this);
                }
                return _agreementLogDao;
            }
        }
    }
}
