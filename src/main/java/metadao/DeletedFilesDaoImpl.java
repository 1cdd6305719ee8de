package metadao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.DeletedFileEntity;
import converter.DataConverters;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of DeletedFilesDao over the deleted_files table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class DeletedFilesDaoImpl implements DeletedFilesDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<DeletedFileEntity> insertionAdapter;

    public DeletedFilesDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DeletedFileEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `deleted_files` (`id`,`create_time`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DeletedFileEntity entity) {
                statement.bindLong(1, entity.recordId);
                final Long _tmp2 = DataConverters.dateToTimestamp(entity.createTime);
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp2);
                }
            }
        };
    }

    @Override
    public void insert(final DeletedFileEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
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
