/*
 * Maps cv_status rows (a hash, a prob value and four integer status columns) to and from
 * CvEntities.CvStatus objects, and joins them with multi_media rows to build
 * MediaEntities.MediaItem2 lists. The constructor prepares the SQL for whole-row insert, replace,
 * delete and update adapters and for single-column status updates, and the methods then borrow
 * these from the RoomDatabase given at construction. Each write method binds its arguments, runs
 * inside a database transaction and ends it in a finally block. Each read method runs a
 * RoomSQLiteQuery, copies columns by name from the cursor, and closes the cursor and releases the
 * query before returning.
 */
package app.cvstatus;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.CvStatusDao;

import java.util.ArrayList;
import java.util.List;

public final class CvStatusDaoImpl implements CvStatusDao {
    /**
     * Every statement and query below runs against this database, which supplies the transactions
     * and compiles the SQL of the adapters and shared statements.
     */
    public final RoomDatabase database;
    /**
     * Each whole-row adapter pairs the SQL from its createQuery with a bind method that fills the
     * placeholders from one CvStatus.
     */
    public final EntityInsertionAdapter<CvEntities.CvStatus> insertionAdapter;
    public final EntityInsertionAdapter<CvEntities.CvStatus> replaceAdapter;
    public final EntityDeletionOrUpdateAdapter<CvEntities.CvStatus> deletionAdapter;
    public final EntityDeletionOrUpdateAdapter<CvEntities.CvStatus> updateAdapter;
    /**
     * Each of these updates sets one status column for a given hash; a caller acquires one, binds
     * the new value and then the hash, executes it and releases it.
     */
    public final SharedSQLiteStatement updateOcrStatusStatement;
    public final SharedSQLiteStatement updateLabelStatement;
    public final SharedSQLiteStatement faceFeaturesStatement;
    public final SharedSQLiteStatement faceClusteringStatement;

    public CvStatusDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CvEntities.CvStatus>(database) {
            @Override
            public String createQuery() {
                // ABORT makes a conflicting insert fail with a constraint error and roll back that
                // statement, leaving the existing row unchanged.
                return "INSERT OR ABORT INTO `cv_status` (`hash`,`prob`,`ocr_status`,`label_status`,`faceFeatures_status`,`faceClustering_status`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CvEntities.CvStatus entity) {
                // Placeholder 1 takes the hash. A null hash is bound as SQL NULL rather than
                // rejected here, so the table's own constraints decide whether the insert
                // succeeds.
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }

                // The remaining placeholders follow the column list order: prob as a double, then
                // the four int statuses widened to long, so this order must match the order in
                // createQuery.
                statement.bindDouble(2, entity.prob);

                statement.bindLong(3, entity.ocrStatus);

                statement.bindLong(4, entity.labelStatus);

                statement.bindLong(5, entity.faceFeaturesStatus);

                statement.bindLong(6, entity.faceClusteringStatus);
            }
        };
        this.replaceAdapter = new EntityInsertionAdapter<CvEntities.CvStatus>(database) {
            @Override
            public String createQuery() {
                // REPLACE deletes any row that conflicts on a unique or primary key and inserts
                // this one, so prob and all four statuses are overwritten with the entity's
                // values, not merged.
                return "INSERT OR REPLACE INTO `cv_status` (`hash`,`prob`,`ocr_status`,`label_status`,`faceFeatures_status`,`faceClustering_status`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CvEntities.CvStatus entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }

                statement.bindDouble(2, entity.prob);

                statement.bindLong(3, entity.ocrStatus);

                statement.bindLong(4, entity.labelStatus);

                statement.bindLong(5, entity.faceFeaturesStatus);

                statement.bindLong(6, entity.faceClusteringStatus);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CvEntities.CvStatus>(database) {
            @Override
            public String createQuery() {
                // Rows are matched by hash alone; the other fields of the passed entity play no
                // part.
                return "DELETE FROM `cv_status` WHERE `hash` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CvEntities.CvStatus entity) {
                // A null hash binds NULL, and because NULL = NULL is never true in SQL, such an
                // entity deletes no rows.
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CvEntities.CvStatus>(database) {
            @Override
            public String createQuery() {
                // The hash appears in both SET and WHERE, so the row is found by its hash and the
                // hash itself is rewritten with the same value.
                return "UPDATE OR ABORT `cv_status` SET `hash` = ?,`prob` = ?,`ocr_status` = ?,`label_status` = ?,`faceFeatures_status` = ?,`faceClustering_status` = ? WHERE `hash` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CvEntities.CvStatus entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }

                statement.bindDouble(2, entity.prob);

                statement.bindLong(3, entity.ocrStatus);

                statement.bindLong(4, entity.labelStatus);

                statement.bindLong(5, entity.faceFeaturesStatus);

                statement.bindLong(6, entity.faceClusteringStatus);

                // Placeholder 7 is the WHERE hash; it is bound after the six SET values to keep
                // the query's positional order.
                if (entity.hash == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.hash);
                }
            }
        };
        this.updateOcrStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The first placeholder takes the new ocr_status and the second takes the hash;
                // the three statements below follow the same layout for their own columns.
                return "update cv_status set ocr_status = ? where hash = ?";
            }
        };
        this.updateLabelStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update cv_status set label_status = ? where hash = ?";
            }
        };
        this.faceFeaturesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update cv_status set faceFeatures_status = ? where hash = ?";
            }
        };
        this.faceClusteringStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update cv_status set faceClustering_status = ? where hash = ?";
            }
        };
    }

    @Override
    public void insertOrReplace(final CvEntities.CvStatus status) {
        // Throws if the current thread is inside a Room suspending transaction; every method here
        // begins with this guard.
        this.database.assertNotSuspendingTransaction();
        // The transaction is marked successful only after insert returns. If insert throws,
        // endTransaction in finally rolls it back.
        this.database.beginTransaction();
        try {
            this.replaceAdapter.insert(status);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets ocr_status to imageRotation on rows whose hash equals mediaHash and returns how many
     * rows changed, which is 0 when no row matches or when mediaHash is null.
     */
    @Override
    public int updateOcrStatus(final int imageRotation, final String mediaHash) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a fresh one if another caller is
        // holding it. Every acquire must be paired with the release in finally so that the shared
        // statement becomes available again.
        SupportSQLiteStatement stmt = this.updateOcrStatusStatement.acquire();
        stmt.bindLong(1, imageRotation);
        if (mediaHash == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, mediaHash);
        }
        // Arguments are bound before the transaction starts; only the execution and the success
        // flag run inside it.
        this.database.beginTransaction();
        try {
            int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, so the statement is returned even when
            // executeUpdateDelete throws.
            this.updateOcrStatusStatement.release(stmt);
        }
    }

    /**
     * Returns the row whose hash equals the argument as a new CvStatus, or null when none matches;
     * a null hash always yields null. If several rows matched, only the first one the cursor
     * yields is used.
     */
    @Override
    public CvEntities.CvStatus findByHash(final String hash) {
        final String _sql = "SELECT * FROM cv_status WHERE hash  = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (hash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hash);
        }
        this.database.assertNotSuspendingTransaction();
        // The false argument means the cursor is not copied into memory first, and no cancellation
        // signal is passed.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are looked up by name and each lookup throws if the result lacks that
            // column, so a renamed column fails here rather than reading the wrong data.
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prob");
            final int _cursorIndexOfOcrStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ocr_status");
            final int _cursorIndexOfLabelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "label_status");
            final int _cursorIndexOfFaceFeaturesStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "faceFeatures_status");
            final int _cursorIndexOfFaceClusteringStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "faceClustering_status");
            final CvEntities.CvStatus _result;
            // moveToFirst returns false on an empty result, which is the not-found case.
            if (_cursor.moveToFirst()) {
                _result = new CvEntities.CvStatus();
                _result.hash = _cursor.getString(_cursorIndexOfHash);
                _result.prob = _cursor.getDouble(_cursorIndexOfProb);
                _result.ocrStatus = _cursor.getInt(_cursorIndexOfOcrStatus);
                _result.labelStatus = _cursor.getInt(_cursorIndexOfLabelStatus);
                _result.faceFeaturesStatus = _cursor.getInt(_cursorIndexOfFaceFeaturesStatus);
                _result.faceClusteringStatus = _cursor.getInt(_cursorIndexOfFaceClusteringStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released back to Room's pool on both a normal
            // return and an exception.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the row matching status.hash inside a transaction and returns the number of rows
     * removed, which is 0 when nothing matches.
     */
    @Override
    public int deleteStatus(final CvEntities.CvStatus status) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _result = this.deletionAdapter.handle(status) + 0;
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns joined rows where ocr_status or label_status equals imaRotationStatus, earliest
     * datetaken first, at most numberLimit rows. For example, with 0 and 20, a row with ocr_status
     * 1 and label_status 0 qualifies because the OR needs only one match, and only the 20 earliest
     * such rows come back. The inner join drops cv_status rows that have no multi_media row with
     * the same hash; in SQLite a negative limit removes the cap.
     */
    @Override
    public List<MediaEntities.MediaItem2> getMediaByStatus(final int imaRotationStatus, final int numberLimit) {
        final String _sql = "SELECT c.hash,c.ocr_status,c.label_status,m.data,m.orientation,m.mime_type,m.width,m.height,m.authorize,m.datetaken FROM cv_status c INNER JOIN multi_media m ON c.hash = m.hash WHERE c.ocr_status = ? or c.label_status = ? order by m.datetaken limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // The same value fills both status placeholders, so both columns are tested against one
        // number.
        _statement.bindLong(_argIndex, imaRotationStatus);
        _argIndex = 2;
        _statement.bindLong(_argIndex, imaRotationStatus);
        _argIndex = 3;
        _statement.bindLong(_argIndex, numberLimit);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfOcrStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ocr_status");
            final int _cursorIndexOfLabelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "label_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "authorize");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            // getCount sizes the list to the number of result rows, and an empty result yields an
            // empty list, never null.
            final List<MediaEntities.MediaItem2> _result = new ArrayList<MediaEntities.MediaItem2>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first, exactly once.
            while (_cursor.moveToNext()) {
                final MediaEntities.MediaItem2 _item;
                _item = new MediaEntities.MediaItem2();
                // Each column is copied through its setter; string columns that are NULL come back
                // as null.
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _item.setHash(_tmpHash);
                final int _tmpOcrStatus;
                _tmpOcrStatus = _cursor.getInt(_cursorIndexOfOcrStatus);
                _item.setOcrStatus(_tmpOcrStatus);
                final int _tmpLabelStatus;
                _tmpLabelStatus = _cursor.getInt(_cursorIndexOfLabelStatus);
                _item.setLabelStatus(_tmpLabelStatus);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item.setData(_tmpData);
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                _item.setOrientation(_tmpOrientation);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final String _tmpAuthorize;
                _tmpAuthorize = _cursor.getString(_cursorIndexOfAuthorize);
                _item.setAuthorize(_tmpAuthorize);
                final long _tmpDatetaken;
                // datetaken is read as a long, the same column that orders the result.
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDatetaken(_tmpDatetaken);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Writes label_status for the row with the given hash.
    @Override
    public int updateLabelStatus(final int status, final String mediaHash) {
        // Follows the same bind, transaction and release sequence as updateOcrStatus and returns
        // the changed-row count, which is 0 when mediaHash is null or matches nothing.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateLabelStatement.acquire();
        stmt.bindLong(1, status);
        if (mediaHash == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, mediaHash);
        }
        this.database.beginTransaction();
        try {
            int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateLabelStatement.release(stmt);
        }
    }

    // Writes faceFeatures_status for the row with the given hash.
    @Override
    public int updateFaceFeaturesStatus(final int status, final String mediaHash) {
        // Returns the changed-row count in the same way as the other status updates, with
        // faceFeatures_status the only column written.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.faceFeaturesStatement.acquire();
        stmt.bindLong(1, status);
        if (mediaHash == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, mediaHash);
        }
        this.database.beginTransaction();
        try {
            int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.faceFeaturesStatement.release(stmt);
        }
    }

    /**
     * Returns joined rows where both ocr_status and label_status are exactly 1, with no ORDER BY
     * and no limit, so the row order is whatever SQLite yields and the list grows with the table.
     * A row with ocr_status 1 and label_status 2 is excluded.
     */
    @Override
    public List<MediaEntities.MediaItem2> getFullyProcessedMedia() {
        final String _sql = "SELECT c.hash,c.ocr_status,c.label_status,m.data,m.orientation,m.mime_type,m.width,m.height,m.datetaken,m.authorize FROM cv_status c INNER JOIN multi_media m ON c.hash = m.hash WHERE c.ocr_status = 1 and c.label_status = 1";
        // There are zero arguments because both status values are literals in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // datetaken and authorize swap places compared with getMediaByStatus's select list,
            // but since columns are found by name, the order of the copies below does not matter.
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfOcrStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ocr_status");
            final int _cursorIndexOfLabelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "label_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "authorize");
            final List<MediaEntities.MediaItem2> _result = new ArrayList<MediaEntities.MediaItem2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MediaEntities.MediaItem2 _item;
                _item = new MediaEntities.MediaItem2();
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _item.setHash(_tmpHash);
                final int _tmpOcrStatus;
                _tmpOcrStatus = _cursor.getInt(_cursorIndexOfOcrStatus);
                _item.setOcrStatus(_tmpOcrStatus);
                final int _tmpLabelStatus;
                _tmpLabelStatus = _cursor.getInt(_cursorIndexOfLabelStatus);
                _item.setLabelStatus(_tmpLabelStatus);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item.setData(_tmpData);
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                _item.setOrientation(_tmpOrientation);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDatetaken(_tmpDatetaken);
                final String _tmpAuthorize;
                _tmpAuthorize = _cursor.getString(_cursorIndexOfAuthorize);
                _item.setAuthorize(_tmpAuthorize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
