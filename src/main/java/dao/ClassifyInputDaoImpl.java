package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.ClassifyInputEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ClassifyInputDao over the classify_input table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class ClassifyInputDaoImpl implements ClassifyInputDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ClassifyInputEntity> insertionAdapter;

    public ClassifyInputDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ClassifyInputEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `classify_input` (`id`,`user_id`,`hash`,`job_status`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ClassifyInputEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.userId);
                }
                if (entity.hash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.hash);
                }
                if (entity.jobStatus == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.jobStatus);
                }
            }
        };
    }

    @Override
    public void insert(final ClassifyInputEntity entity) {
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
