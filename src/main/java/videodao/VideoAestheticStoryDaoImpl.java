package videodao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import videostory.VideoAestheticStoryEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VideoAestheticStoryDao over the video_aesthetic_story table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class VideoAestheticStoryDaoImpl implements VideoAestheticStoryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<VideoAestheticStoryEntity> insertionAdapter;

    public VideoAestheticStoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoAestheticStoryEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `video_aesthetic_story` (`hash`,`cover_data`,`summary_duration`,`summary`,`project_id`,`version`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoAestheticStoryEntity entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                if (entity.coverData == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.coverData);
                }
                if (entity.summaryDuration == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.summaryDuration);
                }
                if (entity.summary == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.summary);
                }
                if (entity.projectId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.projectId);
                }
                if (entity.version == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.version);
                }
            }
        };
    }

    @Override
    public void insert(final VideoAestheticStoryEntity entity) {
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
