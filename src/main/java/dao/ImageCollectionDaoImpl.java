package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.LensServiceProvider;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ImageCollectionDao over the image_collection table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class ImageCollectionDaoImpl implements ImageCollectionDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<LensServiceProvider> insertionAdapter;

    public ImageCollectionDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LensServiceProvider>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `image_collection` (`hash`,`category_id`,`sub_label`,`prob`,`aesthetic_score`,`confidence_prob`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LensServiceProvider entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                statement.bindDouble(2, entity.categoryId);
                if (entity.subLabel == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.subLabel);
                }
                statement.bindDouble(4, entity.prob);
                statement.bindDouble(5, entity.aestheticScore);
                statement.bindDouble(6, entity.confidenceProb);
            }
        };
    }

    @Override
    public void insert(final LensServiceProvider entity) {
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
