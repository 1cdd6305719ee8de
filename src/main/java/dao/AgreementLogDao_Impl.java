/*
 * Persists the user's consent history through Room: insert binds one AppAgreementLog into the
 * shared insertion statement inside a transaction and returns the row id SQLite gives it, while
 * getAll reads every row back, ordered by id, into new AppAgreementLog objects. The constructor
 * builds the insertion adapter once, and every insert goes through it. Nullable Boolean and String
 * fields map to SQL NULL in both directions, so a field written as null reads back as null rather
 * than false or empty.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.agreement2.AppAgreementLog;

import converter.ModePageWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of AgreementLogDao over len_app_agreement_log_info. Booleans are stored as
 * 0 and 1 and the time as text through the database's ModePageWrapper converter.
 */
public final class AgreementLogDao_Impl implements AgreementLogDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<AppAgreementLog> insertionAdapter;

    /**
     * The adapter keeps the statement text and the binding rules together, so insert only has to
     * run it inside a transaction.
     */
    public AgreementLogDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AppAgreementLog>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0): a record id of 0 lets SQLite pick the next id.
                return "INSERT OR ABORT INTO `len_app_agreement_log_info` (`id`,`is_agree`,`time`,`version`,`express_consent`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AppAgreementLog entity) {
                // recordId is a primitive long and is always bound; with nullif in the SQL, a new
                // log with recordId 0 gets the next id, while recordId 5 targets row 5, and ABORT
                // makes the insert throw if that row already exists.
                statement.bindLong(1, entity.recordId);
                // A null agree is stored as NULL rather than 0, so an unanswered record stays
                // distinct from a withdrawal.
                if (entity.agree == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.agree ? 1 : 0);
                }
                // A date at epoch millisecond 1000 is bound as the text "1000"; a null date
                // becomes NULL.
                final String _tmp = ModePageWrapper.toText(entity.recordTime);
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                if (entity.version == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.version);
                }
                if (entity.expressConsent == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.expressConsent ? 1 : 0);
                }
            }
        };
    }

    @Override
    public long insert(final AppAgreementLog log) {
        // Room's check against being called from inside a suspending transaction; it has to run
        // before beginTransaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the insert throws, for example on an ABORT conflict, setTransactionSuccessful is
            // skipped, so endTransaction rolls the transaction back and the exception reaches the
            // caller.
            final long _result = this.insertionAdapter.insertAndReturnId(log);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<AppAgreementLog> getAll() {
        final String _sql = "SELECT * FROM len_app_agreement_log_info ORDER BY id";
        // The query has no bound arguments, so the pooled statement is acquired with 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAgree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_agree");
            final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfExpressConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "express_consent");
            // The list is sized to the row count up front; an empty table returns an empty list,
            // not null.
            final List<AppAgreementLog> _result = new ArrayList<AppAgreementLog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppAgreementLog _item = new AppAgreementLog();
                _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
                // Any non-zero integer reads as true, and NULL reads as null.
                _item.agree = _cursor.isNull(_cursorIndexOfAgree) ? null : _cursor.getInt(_cursorIndexOfAgree) != 0;
                // Text that does not parse as a number gives a null recordTime instead of an
                // exception.
                _item.recordTime = ModePageWrapper.fromText(
                        _cursor.isNull(_cursorIndexOfRecordTime) ? null : _cursor.getString(_cursorIndexOfRecordTime));
                _item.version = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
                _item.expressConsent = _cursor.isNull(_cursorIndexOfExpressConsent)
                        ? null : _cursor.getInt(_cursorIndexOfExpressConsent) != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup or mapping throws, so the cursor is always closed and
            // the statement is returned to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Type converters this DAO needs from the database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
