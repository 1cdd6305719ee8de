package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.BucketEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of BucketDao over the bucket table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class BucketDaoImpl implements BucketDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<BucketEntity> insertionAdapter;

    public BucketDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BucketEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `bucket` (`id`,`bucket_id`,`album_sort_index`,`volume_id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BucketEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.bucketId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.bucketId);
                }
                if (entity.albumSortIndex == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.albumSortIndex);
                }
                if (entity.volumeId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.volumeId);
                }
            }
        };
    }

    @Override
    public void insert(final BucketEntity entity) {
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
