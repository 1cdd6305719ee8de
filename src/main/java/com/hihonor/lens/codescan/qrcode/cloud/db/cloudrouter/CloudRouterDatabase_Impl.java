/*
 * Supplies Room with the schema-level parts of the cloud routing database: creating, dropping,
 * validating and clearing the cloud_router table, an invalidation tracker and a lazily built DAO.
 * Room calls createOpenHelper and createInvalidationTracker while building the database. The open
 * helper then runs createAllTables on first creation, onValidateSchema to check the columns, and
 * onOpen to hand the connection to the base class. The DDL, the validation columns and the
 * identity hash must all describe one schema, or opening fails.
 */
package com.hihonor.lens.codescan.qrcode.cloud.db.cloudrouter;

import app.router.db.ZenriLinDao;
import app.router.db.ZenriLinDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the single cloud_router table at schema version 1, in the form Room's
 * builder looks up (name of the database class + "_Impl").
 */
@SuppressWarnings("deprecation")
public final class CloudRouterDatabase_Impl extends CloudRouterDatabase {
    /**
     * Written into room_master_table when the tables are created and passed to RoomOpenHelper,
     * which compares it with the stored value on each open. A mismatch means the file holds a
     * different schema, and opening it throws.
     */
    private static final String IDENTITY_HASH = "5c1d0e6a3f9b47e2a8c4d1f07b2e9a63";

    /**
     * Declared volatile so the unlocked read in zenriLinDao sees a fully built DAO published by
     * another thread.
     */
    private volatile ZenriLinDao zenriLinDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version here has to match version 1 in the @Database annotation. The hash is given
        // twice, once as the identity hash and once as the legacy hash.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Columns in the order of the DAO's INSERT statement; matchStr is the key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_router` (`matchStr` TEXT NOT NULL, `intentInfo` TEXT,"
                        + " `matchType` INTEGER NOT NULL, `jumpToAppType` INTEGER NOT NULL, `groupId` TEXT,"
                        + " `version` INTEGER NOT NULL, PRIMARY KEY(`matchStr`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '"
                        + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `cloud_router`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is kept before the tracker is set up, so later queries and
                // transactions through the base class use it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Called after creation or migration. Each Column gives the name, SQL type, not-null
            // flag and primary-key position, so matchStr has position 1, the others 0, and none
            // has a default value.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(6);
                columns.put("matchStr", new TableInfo.Column("matchStr", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY));
                columns.put("intentInfo", new TableInfo.Column("intentInfo", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                columns.put("matchType", new TableInfo.Column("matchType", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                columns.put("jumpToAppType", new TableInfo.Column("jumpToAppType", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                columns.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                columns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                // The empty sets state that the table has no foreign keys and no indices; adding
                // either to the DDL without listing it here makes validation fail.
                final TableInfo expected = new TableInfo("cloud_router", columns, new HashSet<>(0), new HashSet<>(0));
                final TableInfo existing = TableInfo.read(db, "cloud_router");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "cloud_router(app.router.db.ZenriLin).\n"
                            + " Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so only changes to cloud_router are reported to
        // observers.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "cloud_router");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, so endTransaction in the finally rolls it back if
            // execSQL throws before the transaction is marked successful.
            super.beginTransaction();
            db.execSQL("DELETE FROM `cloud_router`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // The DAO makes its own IntentInfoConverter, so none has to be provided.
        converters.put(ZenriLinDao.class, ZenriLinDaoImpl.emptyClassList());
        return converters;
    }

    @Override
    public ZenriLinDao zenriLinDao() {
        // Double-checked: the fast path skips the lock once the DAO exists, and the second check
        // inside the lock keeps two threads from each building one.
        if (zenriLinDao != null) {
            return zenriLinDao;
        }
        synchronized (this) {
            if (zenriLinDao == null) {
                zenriLinDao = new ZenriLinDaoImpl(this);
            }
            return zenriLinDao;
        }
    }
}
