/*
 * Reads and writes rows of the cloud_router SQLite table through Room, converting each row to and
 * from a ZenriLin. The constructor builds two write adapters, an insert-or-replace of all six
 * columns and a delete keyed by matchStr alone, and the batch methods run each adapter call inside
 * one transaction. The three finders bind one argument, locate columns by name and rebuild
 * ZenriLin objects, with one IntentInfoConverter turning the intentInfo list into its stored
 * string and back. Each finder closes its cursor and releases its pooled statement in a finally
 * block.
 */
package app.router.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.lens.codescan.qrcode.cloud.db.cloudrouter.IntentInfoConverter;
import com.hihonor.lens.codescan.qrcode.entities.IntentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ZenriLinDaoImpl implements ZenriLinDao {
    // Shared by both adapters and every query, so all reads and writes here go to this one
    // database.
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ZenriLin> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<ZenriLin> deletionAdapter;

    // One converter serves both directions: insertion turns List<IntentInfo> into the stored
    // string and the finders parse it back, so both sides rely on the same string format.
    public final IntentInfoConverter intentInfoConverter = new IntentInfoConverter();

    public ZenriLinDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ZenriLin>(database) {
            @Override
            public String createQuery() {
                // Because of OR REPLACE, a new row that clashes with an existing one on a primary
                // or unique key replaces it instead of making the insert fail.
                return "INSERT OR REPLACE INTO `cloud_router` (`matchStr`,`intentInfo`,`matchType`,`jumpToAppType`,`groupId`,`version`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ZenriLin value) {
                // Parameter indexes 1 to 6 follow the column order in the INSERT text; absent
                // strings are bound as SQL NULL, while the int fields are always bound through
                // bindLong.
                if (value.getMatchStr() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMatchStr());
                }
                // The list is serialised before binding; if the converter returns null, the column
                // is stored as NULL.
                String tmp = ZenriLinDaoImpl.getIntentInfoConverter(ZenriLinDaoImpl.this).fromIntentInfoList(value.getIntentInfo());
                if (tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tmp);
                }
                statement.bindLong(3, value.getMatchType());
                statement.bindLong(4, value.getJumpToAppType());
                if (value.getGroupId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getGroupId());
                }
                statement.bindLong(6, value.getVersion());
            }
        };
        // Deletes by matchStr only, so every other field of the entity passed in is ignored when
        // choosing the row to remove.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ZenriLin>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `cloud_router` WHERE `matchStr` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ZenriLin value) {
                // An entity with a null matchStr binds NULL, and since matchStr = NULL is never
                // true in SQL, deleting it removes no row.
                if (value.getMatchStr() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMatchStr());
                }
            }
        };
    }

    // Static accessor that lets the anonymous insertion adapter reach the converter through
    // ZenriLinDaoImpl.this.
    public static IntentInfoConverter getIntentInfoConverter(ZenriLinDaoImpl dao) {
        return dao.intentInfoConverter;
    }

    @Override
    public void insertAll(final ArrayList<ZenriLin> value) {
        // Room's check that this blocking call is not made from inside a suspending transaction,
        // done before a transaction is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the batch back, so a list of 10 rows is stored either completely or
            // not at all.
            this.insertionAdapter.insert(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(final ArrayList<ZenriLin> value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the matchStr delete once per entity inside the same transaction,
            // so a failure part-way undoes the deletes already made; an entity with no matching
            // row deletes nothing.
            this.deletionAdapter.handleMultiple(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ZenriLin findByMatchStr(final String str) {
        final java.lang.String _sql = "SELECT * FROM cloud_router WHERE matchStr = ?";
        // Borrows a pooled query with room for one argument; release in the finally block hands it
        // back, and it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and because matchStr = NULL matches no row,
        // findByMatchStr(null) returns null.
        if (str == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, str);
        }
        this.database.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal; the finally block closes the cursor whether
        // reading succeeds or throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are located by name rather than position, so a missing column throws here
            // instead of a wrong field being read.
            final int _cursorIndexOfMatchStr = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStr");
            final int _cursorIndexOfIntentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "intentInfo");
            final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "matchType");
            final int _cursorIndexOfJumpToAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpToAppType");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final ZenriLin _result;
            // Only the first row is used: with no match the result is null, and if several rows
            // share a matchStr the rest are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpMatchStr;
                if (_cursor.isNull(_cursorIndexOfMatchStr)) {
                    _tmpMatchStr = null;
                } else {
                    _tmpMatchStr = _cursor.getString(_cursorIndexOfMatchStr);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfIntentInfo)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfIntentInfo);
                }
                final List<IntentInfo> _tmpIntentInfo;
                // The stored string, which may be null, goes to the converter; what a NULL column
                // becomes is left to toIntentInfoList.
                _tmpIntentInfo = this.intentInfoConverter.toIntentInfoList(_tmp);
                final int _tmpMatchType;
                _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                final int _tmpJumpToAppType;
                _tmpJumpToAppType = _cursor.getInt(_cursorIndexOfJumpToAppType);
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                // Constructor arguments follow the table's column order: matchStr, intentInfo,
                // matchType, jumpToAppType, groupId, version.
                _result = new ZenriLin(_tmpMatchStr, _tmpIntentInfo, _tmpMatchType, _tmpJumpToAppType, _tmpGroupId, _tmpVersion);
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
    public List<ZenriLin> findByMatchType(final int matchType) {
        final java.lang.String _sql = "SELECT * FROM cloud_router WHERE matchType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, matchType);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMatchStr = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStr");
            final int _cursorIndexOfIntentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "intentInfo");
            final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "matchType");
            final int _cursorIndexOfJumpToAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpToAppType");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            // Sized from the row count up front; with no matching rows the loop never runs and an
            // empty list, not null, is returned.
            final List<ZenriLin> _result = new ArrayList<ZenriLin>(_cursor.getCount());
            // moveToNext starts before the first row, so each matching row is visited once and
            // mapped field by field as in findByMatchStr.
            while (_cursor.moveToNext()) {
                final ZenriLin _item;
                final String _tmpMatchStr;
                if (_cursor.isNull(_cursorIndexOfMatchStr)) {
                    _tmpMatchStr = null;
                } else {
                    _tmpMatchStr = _cursor.getString(_cursorIndexOfMatchStr);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfIntentInfo)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfIntentInfo);
                }
                final List<IntentInfo> _tmpIntentInfo;
                _tmpIntentInfo = this.intentInfoConverter.toIntentInfoList(_tmp);
                final int _tmpMatchType;
                _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                final int _tmpJumpToAppType;
                _tmpJumpToAppType = _cursor.getInt(_cursorIndexOfJumpToAppType);
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _item = new ZenriLin(_tmpMatchStr, _tmpIntentInfo, _tmpMatchType, _tmpJumpToAppType, _tmpGroupId, _tmpVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ZenriLin> findByGroupId(final String groupId) {
        final java.lang.String _sql = "SELECT * FROM cloud_router WHERE groupId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null groupId binds NULL, which matches no row under SQL equality, so the result is an
        // empty list even if rows with a NULL groupId exist.
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfMatchStr = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStr");
            final int _cursorIndexOfIntentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "intentInfo");
            final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "matchType");
            final int _cursorIndexOfJumpToAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpToAppType");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final List<ZenriLin> _result = new ArrayList<ZenriLin>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ZenriLin _item;
                final String _tmpMatchStr;
                if (_cursor.isNull(_cursorIndexOfMatchStr)) {
                    _tmpMatchStr = null;
                } else {
                    _tmpMatchStr = _cursor.getString(_cursorIndexOfMatchStr);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfIntentInfo)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfIntentInfo);
                }
                final List<IntentInfo> _tmpIntentInfo;
                _tmpIntentInfo = this.intentInfoConverter.toIntentInfoList(_tmp);
                final int _tmpMatchType;
                _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
                final int _tmpJumpToAppType;
                _tmpJumpToAppType = _cursor.getInt(_cursorIndexOfJumpToAppType);
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _item = new ZenriLin(_tmpMatchStr, _tmpIntentInfo, _tmpMatchType, _tmpJumpToAppType, _tmpGroupId, _tmpVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the shared immutable empty list from Collections, so a caller that tries to add to
    // it gets an UnsupportedOperationException.
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
