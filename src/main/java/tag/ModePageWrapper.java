package tag;

import android.content.ContentValues;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "merge_tag" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "merge_tag")
public class ModePageWrapper {
    @ColumnInfo(name = "id")
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "dirty")
    public int dirty;

    @ColumnInfo(name = "is_cloud")
    public int isCloud;

    @ColumnInfo(name = "tag_id")
    public String tagId;

    @ColumnInfo(name = "group_tag")
    public String groupTag;

    @ColumnInfo(name = "tag_name")
    public String tagName;

    @ColumnInfo(name = "relationship")
    public String relationship;

    @ColumnInfo(name = "user_operation")
    public int userOperation;

    @ColumnInfo(name = "rename_operation")
    public int renameOperation;

    @ColumnInfo(name = "has_conflict_tag")
    public int hasConflictTag;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "is_hidden")
    public int isHidden;

    @ColumnInfo(name = "album_type")
    public int albumType;

    @ColumnInfo(name = "local_tag")
    public String localTag;

    @ColumnInfo(name = "photo_count")
    public int photoCount;

    @ColumnInfo(name = "album_cover")
    public String albumCover;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static ModePageWrapper fromContentValues(ContentValues values) {
        ModePageWrapper entity = new ModePageWrapper();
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
        if (values.getAsString("tag_id") != null) {
            entity.tagId = values.getAsString("tag_id");
        }
        if (values.getAsString("group_tag") != null) {
            entity.groupTag = values.getAsString("group_tag");
        }
        if (values.getAsString("tag_name") != null) {
            entity.tagName = values.getAsString("tag_name");
        }
        if (values.getAsString("relationship") != null) {
            entity.relationship = values.getAsString("relationship");
        }
        if (values.getAsInteger("user_operation") != null) {
            entity.userOperation = values.getAsInteger("user_operation");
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
        if (values.getAsInteger("is_hidden") != null) {
            entity.isHidden = values.getAsInteger("is_hidden");
        }
        if (values.getAsInteger("album_type") != null) {
            entity.albumType = values.getAsInteger("album_type");
        }
        if (values.getAsString("local_tag") != null) {
            entity.localTag = values.getAsString("local_tag");
        }
        if (values.getAsInteger("photo_count") != null) {
            entity.photoCount = values.getAsInteger("photo_count");
        }
        if (values.getAsString("album_cover") != null) {
            entity.albumCover = values.getAsString("album_cover");
        }
        return entity;
    }
}
