package entity;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "category_info" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "category_info")
public class CategoryInfoEntity {
    @ColumnInfo(name = "category_id")
    @PrimaryKey
    @NonNull
    public String categoryId;

    @ColumnInfo(name = "category_name")
    public String categoryName;

    @ColumnInfo(name = "create_time")
    public long createTime;

    @ColumnInfo(name = "photo_num")
    public Integer photoNum;

    @ColumnInfo(name = "tag_num")
    public Integer tagNum;

    @ColumnInfo(name = "local_path")
    public String localPath;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static CategoryInfoEntity fromContentValues(ContentValues values) {
        CategoryInfoEntity entity = new CategoryInfoEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("category_id") != null) {
            entity.categoryId = values.getAsString("category_id");
        }
        if (values.getAsString("category_name") != null) {
            entity.categoryName = values.getAsString("category_name");
        }
        if (values.getAsLong("create_time") != null) {
            entity.createTime = values.getAsLong("create_time");
        }
        if (values.getAsInteger("photo_num") != null) {
            entity.photoNum = values.getAsInteger("photo_num");
        }
        if (values.getAsInteger("tag_num") != null) {
            entity.tagNum = values.getAsInteger("tag_num");
        }
        if (values.getAsString("local_path") != null) {
            entity.localPath = values.getAsString("local_path");
        }
        return entity;
    }
}
