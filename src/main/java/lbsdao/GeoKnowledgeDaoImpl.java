/*
 * Maps GeoKnowledge objects to and from rows of geo_knowledge, where each row holds one coordinate
 * pair with its address parts and an rgc_status number. The constructor builds two reusable
 * statements that bind an entity's fields to SQL positions. insert and delete run those
 * statements, and findByLocation reads at most one row for an exact coordinate pair and copies its
 * columns into a new GeoKnowledge.
 */
package lbsdao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.geo.GeoKnowledge;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of GeoKnowledgeDao over the geo_knowledge table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class GeoKnowledgeDaoImpl implements GeoKnowledgeDao {
    /**
     * Database that both adapters compile their statements against and whose transactions insert
     * and delete open.
     */
    public final RoomDatabase database;

    /**
     * Reusable insert statement; bind fills its 11 placeholders in the column order written in
     * createQuery.
     */
    public final EntityInsertionAdapter<GeoKnowledge> insertionAdapter;

    /**
     * Reusable delete statement keyed by the coordinate pair only, so every other field of the
     * passed entity is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<GeoKnowledge> deletionAdapter;

    public GeoKnowledgeDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<GeoKnowledge>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `geo_knowledge` (`latitude`,`longitude`,`country`,`admin_area`,`sub_admin_area`,`locality`,`sub_locality`,`thoroughfare`,`sub_thoroughfare`,`feature_name`,`rgc_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final GeoKnowledge entity) {
                // Positions 1 and 2 are latitude and longitude, matching the column list of
                // createQuery; changing the order here without the list would store values in the
                // wrong columns.
                statement.bindDouble(1, entity.latitude);
                statement.bindDouble(2, entity.longitude);
                // A null text field is bound as SQL NULL, because bindString does not accept null;
                // the same pattern repeats for positions 4 to 10.
                if (entity.country == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.country);
                }
                if (entity.adminArea == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.adminArea);
                }
                if (entity.subAdminArea == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.subAdminArea);
                }
                if (entity.locality == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.locality);
                }
                if (entity.subLocality == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.subLocality);
                }
                if (entity.thoroughfare == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.thoroughfare);
                }
                if (entity.subThoroughfare == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.subThoroughfare);
                }
                if (entity.featureName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.featureName);
                }
                // rgc_status is bound as an integer at the last position, 11.
                statement.bindLong(11, entity.rgcStatus);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GeoKnowledge>(database) {
            @Override
            public String createQuery() {
                // A row is matched on its coordinates alone, so a row with the same coordinates
                // but different address fields is still removed.
                return "DELETE FROM `geo_knowledge` WHERE `latitude` = ? AND `longitude` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final GeoKnowledge entity) {
                // Binding order follows the two placeholders: latitude first, longitude second.
                statement.bindDouble(1, entity.latitude);
                statement.bindDouble(2, entity.longitude);
            }
        };
    }

    @Override
    public void insert(final GeoKnowledge entity) {
        // Room's check that this blocking call is not made inside a suspending (coroutine)
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            // Marking success before the finally block is what lets endTransaction commit; if
            // insert throws, this line is skipped and the write is rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public GeoKnowledge findByLocation(final float latitude, final float longitude) {
        final String _sql = "SELECT * FROM geo_knowledge WHERE latitude = ? AND longitude = ? LIMIT 1";
        // Takes a pooled query with room for 2 bind arguments; it must be handed back with
        // release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The float arguments are bound as doubles and compared with exact equality, so a row is
        // found only when its stored coordinates equal these values exactly; 31.2 does not match a
        // stored 31.20001.
        _statement.bindDouble(1, latitude);
        _statement.bindDouble(2, longitude);
        this.database.assertNotSuspendingTransaction();
        // false asks for the cursor as it is, without copying it into memory, and null means the
        // query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are looked up by name, so SELECT * may return them in any order; a missing
            // column makes getColumnIndexOrThrow throw IllegalArgumentException.
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_area");
            final int _cursorIndexOfSubAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_admin_area");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfSubLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfSubThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_thoroughfare");
            final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_name");
            final int _cursorIndexOfRgcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rgc_status");
            final GeoKnowledge _result;
            // With LIMIT 1 there is at most one row; no row leads to the null result below.
            if (_cursor.moveToFirst()) {
                _result = new GeoKnowledge();
                _result.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                _result.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                // A NULL text column is copied as null rather than read with getString; the same
                // check repeats for each address field.
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _result.country = null;
                } else {
                    _result.country = _cursor.getString(_cursorIndexOfCountry);
                }
                if (_cursor.isNull(_cursorIndexOfAdminArea)) {
                    _result.adminArea = null;
                } else {
                    _result.adminArea = _cursor.getString(_cursorIndexOfAdminArea);
                }
                if (_cursor.isNull(_cursorIndexOfSubAdminArea)) {
                    _result.subAdminArea = null;
                } else {
                    _result.subAdminArea = _cursor.getString(_cursorIndexOfSubAdminArea);
                }
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _result.locality = null;
                } else {
                    _result.locality = _cursor.getString(_cursorIndexOfLocality);
                }
                if (_cursor.isNull(_cursorIndexOfSubLocality)) {
                    _result.subLocality = null;
                } else {
                    _result.subLocality = _cursor.getString(_cursorIndexOfSubLocality);
                }
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _result.thoroughfare = null;
                } else {
                    _result.thoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                if (_cursor.isNull(_cursorIndexOfSubThoroughfare)) {
                    _result.subThoroughfare = null;
                } else {
                    _result.subThoroughfare = _cursor.getString(_cursorIndexOfSubThoroughfare);
                }
                if (_cursor.isNull(_cursorIndexOfFeatureName)) {
                    _result.featureName = null;
                } else {
                    _result.featureName = _cursor.getString(_cursorIndexOfFeatureName);
                }
                // rgc_status is read back as an int, though insert binds it with bindLong.
                _result.rgcStatus = _cursor.getInt(_cursorIndexOfRgcStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping a column
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(final GeoKnowledge entity) {
        // Same blocking-call check as in insert.
        this.database.assertNotSuspendingTransaction();
        int _total = 0;
        this.database.beginTransaction();
        try {
            // handle returns the number of rows the DELETE removed: 0 when no row has these
            // coordinates. That count is returned only after the transaction is marked successful,
            // and if handle throws, nothing is committed.
            _total += this.deletionAdapter.handle(entity);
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
