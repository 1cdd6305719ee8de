package entity;

import android.content.ContentValues;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "merge_face" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "merge_face")
public class MergeFaceEntity {
    @ColumnInfo(name = "id")
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "dirty")
    public int dirty;

    @ColumnInfo(name = "is_cloud")
    public int isCloud;

    @ColumnInfo(name = "is_cover")
    public int isCover;

    @ColumnInfo(name = "hash")
    public String hash;

    @ColumnInfo(name = "face_id")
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

    @ColumnInfo(name = "patch")
    public float patch;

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

    @ColumnInfo(name = "face_data_status")
    public int faceDataStatus;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    @ColumnInfo(name = "photo_type")
    public int photoType;

    @ColumnInfo(name = "beauth_bounder")
    public String beauthBounder;

    @ColumnInfo(name = "beauty_score")
    public float beautyScore;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static MergeFaceEntity fromContentValues(ContentValues values) {
        MergeFaceEntity entity = new MergeFaceEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsInteger("id") != null) {
            entity.id = values.getAsInteger("id");
        }
        if (values.getAsString("unique_id") != null) {
            entity.uniqueId = values.getAsString("unique_id");
        }
        if (values.getAsInteger("dirty") != null) {
            entity.dirty = values.getAsInteger("dirty");
        }
        if (values.getAsInteger("is_cloud") != null) {
            entity.isCloud = values.getAsInteger("is_cloud");
        }
        if (values.getAsInteger("is_cover") != null) {
            entity.isCover = values.getAsInteger("is_cover");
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
        if (values.getAsFloat("patch") != null) {
            entity.patch = values.getAsFloat("patch");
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
        if (values.getAsInteger("face_data_status") != null) {
            entity.faceDataStatus = values.getAsInteger("face_data_status");
        }
        if (values.getAsLong("timestamp") != null) {
            entity.timestamp = values.getAsLong("timestamp");
        }
        if (values.getAsInteger("photo_type") != null) {
            entity.photoType = values.getAsInteger("photo_type");
        }
        if (values.getAsString("beauth_bounder") != null) {
            entity.beauthBounder = values.getAsString("beauth_bounder");
        }
        if (values.getAsFloat("beauty_score") != null) {
            entity.beautyScore = values.getAsFloat("beauty_score");
        }
        return entity;
    }
}
