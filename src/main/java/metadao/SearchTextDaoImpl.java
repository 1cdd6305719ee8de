package metadao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.SearchTextEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of SearchTextDao over the search_text table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class SearchTextDaoImpl implements SearchTextDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SearchTextEntity> insertionAdapter;

    public SearchTextDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SearchTextEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `search_text` (`id`,`text_info`,`images`,`audios`,`authorize`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SearchTextEntity entity) {
                statement.bindLong(1, entity.recordId);
                if (entity.textInfo == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.textInfo);
                }
                if (entity.imagePaths == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.imagePaths);
                }
                if (entity.audioPaths == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.audioPaths);
                }
                if (entity.authorizeInfo == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.authorizeInfo);
                }
            }
        };
    }

    @Override
    public void insert(final SearchTextEntity entity) {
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
