package videostory;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "video_type" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "video_type")
public class VideoTypeEntity {
    @ColumnInfo(name = "hash")
    @PrimaryKey
    @NonNull
    public String hash;

    @ColumnInfo(name = "data")
    public String data;

    @ColumnInfo(name = "type_id")
    public int typeId;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static VideoTypeEntity fromContentValues(ContentValues values) {
        VideoTypeEntity entity = new VideoTypeEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("data") != null) {
            entity.data = values.getAsString("data");
        }
        if (values.getAsInteger("type_id") != null) {
            entity.typeId = values.getAsInteger("type_id");
        }
        return entity;
    }
}
