/*
 * Stores, finds and deletes search_index rows keyed by index_id. insert and delete each run one
 * adapter execution inside their own transaction. The insertion adapter binds all six columns,
 * while the deletion adapter binds only index_id. findByIndexId runs a one-argument SELECT with no
 * transaction and builds at most one entity from the cursor. The two adapters are made once in the
 * constructor over the same database and are reused by each call.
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

import entity.SearchIndexEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of SearchIndexDao over the search_index table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class SearchIndexDaoImpl implements SearchIndexDao {
    /**
     * The database that every statement here runs on and that each transaction is opened on.
     */
    public final RoomDatabase database;

    /**
     * Reused by each insert; bind fills the six placeholders in createQuery's order before each
     * execution.
     */
    public final EntityInsertionAdapter<SearchIndexEntity> insertionAdapter;

    /**
     * Deletes by index_id only, so the other fields of the entity passed to delete play no part.
     */
    public final EntityDeletionOrUpdateAdapter<SearchIndexEntity> deletionAdapter;

    public SearchIndexDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SearchIndexEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `search_index` (`index_id`,`authorize`,`hash`,`status`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SearchIndexEntity entity) {
                // Every field here is checked for null, including status, latitude and longitude,
                // so any of them can be stored as NULL.
                if (entity.indexId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.indexId);
                }
                if (entity.authorize == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.authorize);
                }
                if (entity.hash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.hash);
                }
                if (entity.status == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.status);
                }
                if (entity.latitude == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.latitude);
                }
                if (entity.longitude == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.longitude);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SearchIndexEntity>(database) {
            @Override
            public String createQuery() {
                // Matches on index_id alone, so the row removed is the one with the entity's key
                // even when its other fields differ from the stored row.
                return "DELETE FROM `search_index` WHERE `index_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SearchIndexEntity entity) {
                // A null indexId binds NULL, and `= NULL` matches no row in SQL, so delete then
                // returns 0.
                if (entity.indexId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.indexId);
                }
            }
        };
    }

    @Override
    public void insert(final SearchIndexEntity entity) {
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
    public SearchIndexEntity findByIndexId(final String indexId) {
        // LIMIT 1 keeps the result to one row, the only row the cursor reads below.
        final String _sql = "SELECT * FROM search_index WHERE index_id = ? LIMIT 1";
        // Borrows a pooled query with one argument slot. It goes back to the pool in finally and
        // must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null indexId binds NULL, which `index_id = ?` never matches, so the method returns
        // null.
        if (indexId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, indexId);
        }
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name, so the column order of SELECT * does not
            // matter. A missing column throws here instead of reading the wrong index.
            final int _cursorIndexOfIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "index_id");
            final int _cursorIndexOfAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "authorize");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final SearchIndexEntity _result;
            // Only the first row is read. An empty result leaves _result null, so callers must
            // handle null for an unknown index_id.
            if (_cursor.moveToFirst()) {
                _result = new SearchIndexEntity();
                // Each SQL NULL becomes a Java null instead of a default value read through the
                // cursor getter.
                if (_cursor.isNull(_cursorIndexOfIndexId)) {
                    _result.indexId = null;
                } else {
                    _result.indexId = _cursor.getString(_cursorIndexOfIndexId);
                }
                if (_cursor.isNull(_cursorIndexOfAuthorize)) {
                    _result.authorize = null;
                } else {
                    _result.authorize = _cursor.getString(_cursorIndexOfAuthorize);
                }
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _result.hash = null;
                } else {
                    _result.hash = _cursor.getString(_cursorIndexOfHash);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _result.status = null;
                } else {
                    _result.status = _cursor.getInt(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.latitude = null;
                } else {
                    _result.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.longitude = null;
                } else {
                    _result.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally frees both, even when the
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(final SearchIndexEntity entity) {
        // Refuses the call while a suspending Room transaction is in progress.
        this.database.assertNotSuspendingTransaction();
        // Counts the rows removed: 1 when a row with the entity's index_id existed, and 0
        // otherwise.
        int _total = 0;
        this.database.beginTransaction();
        try {
            _total += this.deletionAdapter.handle(entity);
            // Commit is marked only after handle returns. If handle throws, endTransaction rolls
            // the delete back.
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            // Runs on every path, so no transaction is left open after delete.
            this.database.endTransaction();
        }
    }

    /**
     * Type converters this DAO needs from the database; none beyond the built-in column types.
     */
    public static List<Class<?>> getRequiredConverters() {
        // The list is immutable, so callers must not add to it.
        return Collections.emptyList();
    }
}
