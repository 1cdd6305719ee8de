package videostory;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "video_ai_story_top_features" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "video_ai_story_top_features")
public class VideoAiStoryTopFeaturesEntity {
    @ColumnInfo(name = "hash")
    @PrimaryKey
    @NonNull
    public String hash;

    @ColumnInfo(name = "group_id")
    public String groupId;

    @ColumnInfo(name = "face_id")
    public String faceId;

    @ColumnInfo(name = "probability")
    public float probability;

    @ColumnInfo(name = "quality_score")
    public float qualityScore;

    @ColumnInfo(name = "face_rect")
    public String faceRect;

    @ColumnInfo(name = "landmarks")
    public String landmarks;

    @ColumnInfo(name = "feature")
    public String feature;

    @ColumnInfo(name = "body_feature")
    public String bodyFeature;

    @ColumnInfo(name = "yaw")
    public float yaw;

    @ColumnInfo(name = "pitch")
    public float pitch;

    @ColumnInfo(name = "roll")
    public float roll;

    @ColumnInfo(name = "feat_poss")
    public float featPoss;

    @ColumnInfo(name = "times_stamp")
    public long timesStamp;

    @ColumnInfo(name = "score")
    public String score;

    @ColumnInfo(name = "algo_version")
    public int algoVersion;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static VideoAiStoryTopFeaturesEntity fromContentValues(ContentValues values) {
        VideoAiStoryTopFeaturesEntity entity = new VideoAiStoryTopFeaturesEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("group_id") != null) {
            entity.groupId = values.getAsString("group_id");
        }
        if (values.getAsString("face_id") != null) {
            entity.faceId = values.getAsString("face_id");
        }
        if (values.getAsFloat("probability") != null) {
            entity.probability = values.getAsFloat("probability");
        }
        if (values.getAsFloat("quality_score") != null) {
            entity.qualityScore = values.getAsFloat("quality_score");
        }
        if (values.getAsString("face_rect") != null) {
            entity.faceRect = values.getAsString("face_rect");
        }
        if (values.getAsString("landmarks") != null) {
            entity.landmarks = values.getAsString("landmarks");
        }
        if (values.getAsString("feature") != null) {
            entity.feature = values.getAsString("feature");
        }
        if (values.getAsString("body_feature") != null) {
            entity.bodyFeature = values.getAsString("body_feature");
        }
        if (values.getAsFloat("yaw") != null) {
            entity.yaw = values.getAsFloat("yaw");
        }
        if (values.getAsFloat("pitch") != null) {
            entity.pitch = values.getAsFloat("pitch");
        }
        if (values.getAsFloat("roll") != null) {
            entity.roll = values.getAsFloat("roll");
        }
        if (values.getAsFloat("feat_poss") != null) {
            entity.featPoss = values.getAsFloat("feat_poss");
        }
        if (values.getAsLong("times_stamp") != null) {
            entity.timesStamp = values.getAsLong("times_stamp");
        }
        if (values.getAsString("score") != null) {
            entity.score = values.getAsString("score");
        }
        if (values.getAsInteger("algo_version") != null) {
            entity.algoVersion = values.getAsInteger("algo_version");
        }
        return entity;
    }
}
