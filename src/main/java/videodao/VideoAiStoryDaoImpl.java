package videodao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import videostory.VideoAiStoryEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VideoAiStoryDao over the video_ai_story table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class VideoAiStoryDaoImpl implements VideoAiStoryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<VideoAiStoryEntity> insertionAdapter;

    public VideoAiStoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoAiStoryEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `video_ai_story` (`id`,`hash`,`group_id`,`duration`,`joined_duration`,`summary_duration`,`cover_data`,`process_state`,`project_id`,`tag_id`,`unique_tag_id`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoAiStoryEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.hash == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.hash);
                }
                if (entity.groupId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.groupId);
                }
                if (entity.duration == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.duration);
                }
                if (entity.joinedDuration == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.joinedDuration);
                }
                if (entity.summaryDuration == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.summaryDuration);
                }
                if (entity.coverData == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.coverData);
                }
                if (entity.processState == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.processState);
                }
                if (entity.projectId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.projectId);
                }
                if (entity.tagId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.tagId);
                }
                if (entity.uniqueTagId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.uniqueTagId);
                }
                if (entity.version == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.version);
                }
            }
        };
    }

    @Override
    public void insert(final VideoAiStoryEntity entity) {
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
