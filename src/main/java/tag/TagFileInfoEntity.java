package tag;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Room entity for the "tag_file_info" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "tag_file_info", primaryKeys = {"hash", "file_id", "tag_id", "category_id"})
public class TagFileInfoEntity {
    @ColumnInfo(name = "hash")
    @NonNull
    public String hash;

    @ColumnInfo(name = "file_id")
    @NonNull
    public String fileId;

    @ColumnInfo(name = "create_time")
    public long createTime;

    @ColumnInfo(name = "album_list")
    public String albumList;

    @ColumnInfo(name = "tag_id")
    @NonNull
    public String tagId;

    @ColumnInfo(name = "category_id")
    @NonNull
    public String categoryId;

    @ColumnInfo(name = "face_id")
    public String faceId;

    @ColumnInfo(name = "x")
    public Integer x;

    @ColumnInfo(name = "y")
    public Integer y;

    @ColumnInfo(name = "width")
    public Integer width;

    @ColumnInfo(name = "height")
    public Integer height;

    @ColumnInfo(name = "face_file_id")
    public String faceFileId;

    @ColumnInfo(name = "local_thumb_path")
    public String localThumbPath;

    @ColumnInfo(name = "local_big_thumb_path")
    public String localBigThumbPath;

    @ColumnInfo(name = "local_real_path")
    public String localRealPath;

    @ColumnInfo(name = "nlinks")
    public Integer nlinks;

    @ColumnInfo(name = "thumb_url")
    public String thumbUrl;

    @ColumnInfo(name = "sp_confidence")
    public String spConfidence;

    @ColumnInfo(name = "img_width", defaultValue = "-1")
    public Integer imgWidth = -1;

    @ColumnInfo(name = "img_height", defaultValue = "-1")
    public Integer imgHeight = -1;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static TagFileInfoEntity fromContentValues(ContentValues values) {
        TagFileInfoEntity entity = new TagFileInfoEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("file_id") != null) {
            entity.fileId = values.getAsString("file_id");
        }
        if (values.getAsLong("create_time") != null) {
            entity.createTime = values.getAsLong("create_time");
        }
        if (values.getAsString("album_list") != null) {
            entity.albumList = values.getAsString("album_list");
        }
        if (values.getAsString("tag_id") != null) {
            entity.tagId = values.getAsString("tag_id");
        }
        if (values.getAsString("category_id") != null) {
            entity.categoryId = values.getAsString("category_id");
        }
        if (values.getAsString("face_id") != null) {
            entity.faceId = values.getAsString("face_id");
        }
        if (values.getAsInteger("x") != null) {
            entity.x = values.getAsInteger("x");
        }
        if (values.getAsInteger("y") != null) {
            entity.y = values.getAsInteger("y");
        }
        if (values.getAsInteger("width") != null) {
            entity.width = values.getAsInteger("width");
        }
        if (values.getAsInteger("height") != null) {
            entity.height = values.getAsInteger("height");
        }
        if (values.getAsString("face_file_id") != null) {
            entity.faceFileId = values.getAsString("face_file_id");
        }
        if (values.getAsString("local_thumb_path") != null) {
            entity.localThumbPath = values.getAsString("local_thumb_path");
        }
        if (values.getAsString("local_big_thumb_path") != null) {
            entity.localBigThumbPath = values.getAsString("local_big_thumb_path");
        }
        if (values.getAsString("local_real_path") != null) {
            entity.localRealPath = values.getAsString("local_real_path");
        }
        if (values.getAsInteger("nlinks") != null) {
            entity.nlinks = values.getAsInteger("nlinks");
        }
        if (values.getAsString("thumb_url") != null) {
            entity.thumbUrl = values.getAsString("thumb_url");
        }
        if (values.getAsString("sp_confidence") != null) {
            entity.spConfidence = values.getAsString("sp_confidence");
        }
        if (values.getAsInteger("img_width") != null) {
            entity.imgWidth = values.getAsInteger("img_width");
        }
        if (values.getAsInteger("img_height") != null) {
            entity.imgHeight = values.getAsInteger("img_height");
        }
        return entity;
    }
}
