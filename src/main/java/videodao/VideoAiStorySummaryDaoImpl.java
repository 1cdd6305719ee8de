package videodao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import videostory.VideoAiStorySummaryEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VideoAiStorySummaryDao over the video_ai_story_summary table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class VideoAiStorySummaryDaoImpl implements VideoAiStorySummaryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<VideoAiStorySummaryEntity> insertionAdapter;

    public VideoAiStorySummaryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoAiStorySummaryEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `video_ai_story_summary` (`hash`,`group_id`,`video_summary`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoAiStorySummaryEntity entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                if (entity.groupId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.groupId);
                }
                if (entity.videoSummary == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.videoSummary);
                }
            }
        };
    }

    @Override
    public void insert(final VideoAiStorySummaryEntity entity) {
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
