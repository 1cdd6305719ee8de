package videodao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import videostory.VideoAiStoryTracksEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VideoAiStoryTracksDao over the video_ai_story_tracks table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class VideoAiStoryTracksDaoImpl implements VideoAiStoryTracksDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<VideoAiStoryTracksEntity> insertionAdapter;

    public VideoAiStoryTracksDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoAiStoryTracksEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `video_ai_story_tracks` (`hash`,`group_id`,`video_time_tracks`,`video_faces`,`video_feature`,`video_frame_timestamps`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoAiStoryTracksEntity entity) {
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
                if (entity.videoTimeTracks == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.videoTimeTracks);
                }
                if (entity.videoFaces == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.videoFaces);
                }
                if (entity.videoFeature == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.videoFeature);
                }
                if (entity.videoFrameTimestamps == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.videoFrameTimestamps);
                }
            }
        };
    }

    @Override
    public void insert(final VideoAiStoryTracksEntity entity) {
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
