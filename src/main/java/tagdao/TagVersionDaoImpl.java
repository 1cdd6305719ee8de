package tagdao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import tag.TagVersionEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TagVersionDao over the tag_version table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class TagVersionDaoImpl implements TagVersionDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<TagVersionEntity> insertionAdapter;

    public TagVersionDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TagVersionEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `tag_version` (`t_version`) VALUES (?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TagVersionEntity entity) {
                if (entity.tVersion == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.tVersion);
                }
            }
        };
    }

    @Override
    public void insert(final TagVersionEntity entity) {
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
