package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.AutoRotator;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of OcrResultDao over the ocr_result table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class OcrResultDaoImpl implements OcrResultDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<AutoRotator> insertionAdapter;

    public OcrResultDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AutoRotator>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `ocr_result` (`hash`,`ocr_text`,`media_id`,`prob`,`magic_text`,`magic_text_desc`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AutoRotator entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                if (entity.ocrText == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.ocrText);
                }
                if (entity.mediaId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.mediaId);
                }
                if (entity.prob == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, entity.prob);
                }
                if (entity.magicText == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.magicText);
                }
                if (entity.magicTextDesc == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.magicTextDesc);
                }
            }
        };
    }

    @Override
    public long insert(final AutoRotator entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int removeOcrResults(final List<String> hashes) {
        this.database.assertNotSuspendingTransaction();
        // One placeholder per hash: two hashes give "in (?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM ocr_result WHERE hash IN (");
        StringUtil.appendPlaceholders(_stringBuilder, hashes.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : hashes) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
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
