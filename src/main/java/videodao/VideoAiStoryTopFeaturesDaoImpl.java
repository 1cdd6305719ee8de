package videodao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import videostory.VideoAiStoryTopFeaturesEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VideoAiStoryTopFeaturesDao over the video_ai_story_top_features table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class VideoAiStoryTopFeaturesDaoImpl implements VideoAiStoryTopFeaturesDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<VideoAiStoryTopFeaturesEntity> insertionAdapter;

    public VideoAiStoryTopFeaturesDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoAiStoryTopFeaturesEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `video_ai_story_top_features` (`hash`,`group_id`,`face_id`,`probability`,`quality_score`,`face_rect`,`landmarks`,`feature`,`body_feature`,`yaw`,`pitch`,`roll`,`feat_poss`,`times_stamp`,`score`,`algo_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoAiStoryTopFeaturesEntity entity) {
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
                if (entity.faceId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.faceId);
                }
                statement.bindDouble(4, entity.probability);
                statement.bindDouble(5, entity.qualityScore);
                if (entity.faceRect == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.faceRect);
                }
                if (entity.landmarks == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.landmarks);
                }
                if (entity.feature == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.feature);
                }
                if (entity.bodyFeature == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.bodyFeature);
                }
                statement.bindDouble(10, entity.yaw);
                statement.bindDouble(11, entity.pitch);
                statement.bindDouble(12, entity.roll);
                statement.bindDouble(13, entity.featPoss);
                statement.bindLong(14, entity.timesStamp);
                if (entity.score == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.score);
                }
                statement.bindLong(16, entity.algoVersion);
            }
        };
    }

    @Override
    public void insert(final VideoAiStoryTopFeaturesEntity entity) {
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
