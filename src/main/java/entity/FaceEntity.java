package entity;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Room entity for the "face" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "face", primaryKeys = {"hash", "face_id"})
public class FaceEntity {
    @ColumnInfo(name = "hash")
    @NonNull
    public String hash;

    @ColumnInfo(name = "face_id")
    @NonNull
    public String faceId;

    @ColumnInfo(name = "tag_id")
    public String tagId;

    @ColumnInfo(name = "scale_x")
    public float scaleX;

    @ColumnInfo(name = "scale_y")
    public float scaleY;

    @ColumnInfo(name = "scale_width")
    public float scaleWidth;

    @ColumnInfo(name = "scale_height")
    public float scaleHeight;

    @ColumnInfo(name = "landmarks")
    public String landmarks;

    @ColumnInfo(name = "features")
    public String features;

    @ColumnInfo(name = "prob")
    public float prob;

    @ColumnInfo(name = "user_operation")
    public int userOperation;

    @ColumnInfo(name = "algo_version")
    public String algoVersion;

    @ColumnInfo(name = "yaw")
    public float yaw;

    @ColumnInfo(name = "pitch")
    public float pitch;

    @ColumnInfo(name = "roll")
    public float roll;

    @ColumnInfo(name = "body_features")
    public String bodyFeatures;

    @ColumnInfo(name = "feat_poss")
    public float featPoss;

    @ColumnInfo(name = "total_face")
    public int totalFace;

    @ColumnInfo(name = "merge_target_group")
    public String mergeTargetGroup;

    @ColumnInfo(name = "beauty_bounder")
    public String beautyBounder;

    @ColumnInfo(name = "beauty_score")
    public Float beautyScore;

    @ColumnInfo(name = "face_data_status")
    public int faceDataStatus;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static FaceEntity fromContentValues(ContentValues values) {
        FaceEntity entity = new FaceEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("face_id") != null) {
            entity.faceId = values.getAsString("face_id");
        }
        if (values.getAsString("tag_id") != null) {
            entity.tagId = values.getAsString("tag_id");
        }
        if (values.getAsFloat("scale_x") != null) {
            entity.scaleX = values.getAsFloat("scale_x");
        }
        if (values.getAsFloat("scale_y") != null) {
            entity.scaleY = values.getAsFloat("scale_y");
        }
        if (values.getAsFloat("scale_width") != null) {
            entity.scaleWidth = values.getAsFloat("scale_width");
        }
        if (values.getAsFloat("scale_height") != null) {
            entity.scaleHeight = values.getAsFloat("scale_height");
        }
        if (values.getAsString("landmarks") != null) {
            entity.landmarks = values.getAsString("landmarks");
        }
        if (values.getAsString("features") != null) {
            entity.features = values.getAsString("features");
        }
        if (values.getAsFloat("prob") != null) {
            entity.prob = values.getAsFloat("prob");
        }
        if (values.getAsInteger("user_operation") != null) {
            entity.userOperation = values.getAsInteger("user_operation");
        }
        if (values.getAsString("algo_version") != null) {
            entity.algoVersion = values.getAsString("algo_version");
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
        if (values.getAsString("body_features") != null) {
            entity.bodyFeatures = values.getAsString("body_features");
        }
        if (values.getAsFloat("feat_poss") != null) {
            entity.featPoss = values.getAsFloat("feat_poss");
        }
        if (values.getAsInteger("total_face") != null) {
            entity.totalFace = values.getAsInteger("total_face");
        }
        if (values.getAsString("merge_target_group") != null) {
            entity.mergeTargetGroup = values.getAsString("merge_target_group");
        }
        if (values.getAsString("beauty_bounder") != null) {
            entity.beautyBounder = values.getAsString("beauty_bounder");
        }
        if (values.getAsFloat("beauty_score") != null) {
            entity.beautyScore = values.getAsFloat("beauty_score");
        }
        if (values.getAsInteger("face_data_status") != null) {
            entity.faceDataStatus = values.getAsInteger("face_data_status");
        }
        if (values.getAsLong("timestamp") != null) {
            entity.timestamp = values.getAsLong("timestamp");
        }
        return entity;
    }
}
