/*
 * Stores, looks up and removes app authorization rows through Room, matching rows by the auth
 * column. The constructor builds two adapters on the shared database: insertion writes auth, pkg
 * and priority and overwrites any row with the same key, and deletion removes the row whose auth
 * matches. insert and delete pass each entity through these adapters, while findByAuth runs its
 * own pooled query and maps at most one row. Any call order works; each method opens and finishes
 * its own database work.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.AuthorizeEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of AuthorizeDao over the authorize table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class AuthorizeDaoImpl implements AuthorizeDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<AuthorizeEntity> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<AuthorizeEntity> deletionAdapter;

    public AuthorizeDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AuthorizeEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `authorize` (`auth`,`pkg`,`priority`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AuthorizeEntity entity) {
                if (entity.auth == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.auth);
                }
                if (entity.pkg == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.pkg);
                }
                // priority is a primitive int, so it is always bound and never stored as NULL.
                statement.bindLong(3, entity.priority);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AuthorizeEntity>(database) {
            @Override
            public String createQuery() {
                // Only auth is read from the entity, so the pkg and priority values of the entity
                // passed to delete do not affect which row is removed.
                return "DELETE FROM `authorize` WHERE `auth` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AuthorizeEntity entity) {
                // A null auth binds NULL, and in SQL auth = NULL matches no row, so deleting such
                // an entity removes nothing and returns 0.
                if (entity.auth == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.auth);
                }
            }
        };
    }

    @Override
    public void insert(final AuthorizeEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public AuthorizeEntity findByAuth(final String auth) {
        final String _sql = "SELECT * FROM authorize WHERE auth = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument likewise matches no row, so findByAuth(null) returns null.
        if (auth == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, auth);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
            final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final AuthorizeEntity _result;
            // moveToFirst is false on an empty result, which yields null; LIMIT 1 means at most
            // one row is ever mapped.
            if (_cursor.moveToFirst()) {
                _result = new AuthorizeEntity();
                if (_cursor.isNull(_cursorIndexOfAuth)) {
                    _result.auth = null;
                } else {
                    _result.auth = _cursor.getString(_cursorIndexOfAuth);
                }
                if (_cursor.isNull(_cursorIndexOfPkg)) {
                    _result.pkg = null;
                } else {
                    _result.pkg = _cursor.getString(_cursorIndexOfPkg);
                }
                _result.priority = _cursor.getInt(_cursorIndexOfPriority);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(final AuthorizeEntity entity) {
        this.database.assertNotSuspendingTransaction();
        // Starts at 0 so a delete that matches no row reports 0 rather than failing.
        int _total = 0;
        this.database.beginTransaction();
        try {
            // handle returns the number of rows the DELETE affected.
            _total += this.deletionAdapter.handle(entity);
            // Marked successful only after handle returns; if it throws, endTransaction rolls back
            // and no count is returned.
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Type converters this DAO needs from the database; none beyond the built-in column types.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
