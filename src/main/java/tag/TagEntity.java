package tag;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "tag" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "tag")
public class TagEntity {
    @ColumnInfo(name = "tag_id")
    @PrimaryKey
    @NonNull
    public String tagId;

    @ColumnInfo(name = "tag_name")
    public String tagName;

    @ColumnInfo(name = "user_operation", defaultValue = "0")
    public Integer userOperation = 0;

    @ColumnInfo(name = "group_tag")
    public String groupTag;

    @ColumnInfo(name = "relationship")
    public String relationship;

    @ColumnInfo(name = "rename_operation", defaultValue = "0")
    public Integer renameOperation = 0;

    @ColumnInfo(name = "has_conflict_tag", defaultValue = "0")
    public Integer hasConflictTag = 0;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "center_features")
    @NonNull
    public String centerFeatures;

    @ColumnInfo(name = "center_features_version", defaultValue = "-1")
    public Integer centerFeaturesVersion = -1;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static TagEntity fromContentValues(ContentValues values) {
        TagEntity entity = new TagEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("tag_id") != null) {
            entity.tagId = values.getAsString("tag_id");
        }
        if (values.getAsString("tag_name") != null) {
            entity.tagName = values.getAsString("tag_name");
        }
        if (values.getAsInteger("user_operation") != null) {
            entity.userOperation = values.getAsInteger("user_operation");
        }
        if (values.getAsString("group_tag") != null) {
            entity.groupTag = values.getAsString("group_tag");
        }
        if (values.getAsString("relationship") != null) {
            entity.relationship = values.getAsString("relationship");
        }
        if (values.getAsInteger("rename_operation") != null) {
            entity.renameOperation = values.getAsInteger("rename_operation");
        }
        if (values.getAsInteger("has_conflict_tag") != null) {
            entity.hasConflictTag = values.getAsInteger("has_conflict_tag");
        }
        if (values.getAsString("project_id") != null) {
            entity.projectId = values.getAsString("project_id");
        }
        if (values.getAsString("center_features") != null) {
            entity.centerFeatures = values.getAsString("center_features");
        }
        if (values.getAsInteger("center_features_version") != null) {
            entity.centerFeaturesVersion = values.getAsInteger("center_features_version");
        }
        return entity;
    }
}
