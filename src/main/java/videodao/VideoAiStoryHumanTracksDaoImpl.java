package videodao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import videostory.VideoAiStoryHumanTracksEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VideoAiStoryHumanTracksDao over the video_ai_story_human_tracks table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class VideoAiStoryHumanTracksDaoImpl implements VideoAiStoryHumanTracksDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<VideoAiStoryHumanTracksEntity> insertionAdapter;

    public VideoAiStoryHumanTracksDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoAiStoryHumanTracksEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `video_ai_story_human_tracks` (`hash`,`group_id`,`video_human_time_tracks`,`video_faces`,`video_feature`,`video_frame_timestamps`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoAiStoryHumanTracksEntity entity) {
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
                if (entity.videoHumanTimeTracks == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.videoHumanTimeTracks);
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
    public void insert(final VideoAiStoryHumanTracksEntity entity) {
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
