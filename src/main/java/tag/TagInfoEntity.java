package tag;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "tag_info" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "tag_info")
public class TagInfoEntity {
    @ColumnInfo(name = "tag_id")
    @PrimaryKey
    @NonNull
    public String tagId;

    @ColumnInfo(name = "tag_name")
    public String tagName;

    @ColumnInfo(name = "create_time")
    public Long createTime;

    @ColumnInfo(name = "category_id")
    public String categoryId;

    @ColumnInfo(name = "version")
    public String version;

    @ColumnInfo(name = "face_file_id")
    @NonNull
    public String faceFileId;

    @ColumnInfo(name = "file_num")
    public int fileNum;

    @ColumnInfo(name = "local_path")
    public String localPath;

    @ColumnInfo(name = "ext1")
    public String ext1;

    @ColumnInfo(name = "merge_status", defaultValue = "0")
    public String mergeStatus = "0";

    @ColumnInfo(name = "relationship")
    public String relationship;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static TagInfoEntity fromContentValues(ContentValues values) {
        TagInfoEntity entity = new TagInfoEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("tag_id") != null) {
            entity.tagId = values.getAsString("tag_id");
        }
        if (values.getAsString("tag_name") != null) {
            entity.tagName = values.getAsString("tag_name");
        }
        if (values.getAsLong("create_time") != null) {
            entity.createTime = values.getAsLong("create_time");
        }
        if (values.getAsString("category_id") != null) {
            entity.categoryId = values.getAsString("category_id");
        }
        if (values.getAsString("version") != null) {
            entity.version = values.getAsString("version");
        }
        if (values.getAsString("face_file_id") != null) {
            entity.faceFileId = values.getAsString("face_file_id");
        }
        if (values.getAsInteger("file_num") != null) {
            entity.fileNum = values.getAsInteger("file_num");
        }
        if (values.getAsString("local_path") != null) {
            entity.localPath = values.getAsString("local_path");
        }
        if (values.getAsString("ext1") != null) {
            entity.ext1 = values.getAsString("ext1");
        }
        if (values.getAsString("merge_status") != null) {
            entity.mergeStatus = values.getAsString("merge_status");
        }
        if (values.getAsString("relationship") != null) {
            entity.relationship = values.getAsString("relationship");
        }
        return entity;
    }
}
