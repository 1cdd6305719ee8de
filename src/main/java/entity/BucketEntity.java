package entity;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "bucket" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "bucket")
public class BucketEntity {
    @ColumnInfo(name = "id")
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "bucket_id")
    @NonNull
    public String bucketId;

    @ColumnInfo(name = "album_sort_index")
    public Integer albumSortIndex;

    @ColumnInfo(name = "volume_id")
    public Integer volumeId;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static BucketEntity fromContentValues(ContentValues values) {
        BucketEntity entity = new BucketEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsInteger("id") != null) {
            entity.id = values.getAsInteger("id");
        }
        if (values.getAsString("bucket_id") != null) {
            entity.bucketId = values.getAsString("bucket_id");
        }
        if (values.getAsInteger("album_sort_index") != null) {
            entity.albumSortIndex = values.getAsInteger("album_sort_index");
        }
        if (values.getAsInteger("volume_id") != null) {
            entity.volumeId = values.getAsInteger("volume_id");
        }
        return entity;
    }
}
