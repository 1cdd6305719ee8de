package entity;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "search_index" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "search_index")
public class SearchIndexEntity {
    @ColumnInfo(name = "index_id")
    @PrimaryKey
    @NonNull
    public String indexId;

    @ColumnInfo(name = "authorize")
    @NonNull
    public String authorize;

    @ColumnInfo(name = "hash")
    @NonNull
    public String hash;

    @ColumnInfo(name = "status")
    public Integer status;

    @ColumnInfo(name = "latitude")
    public Float latitude;

    @ColumnInfo(name = "longitude")
    public Float longitude;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static SearchIndexEntity fromContentValues(ContentValues values) {
        SearchIndexEntity entity = new SearchIndexEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("index_id") != null) {
            entity.indexId = values.getAsString("index_id");
        }
        if (values.getAsString("authorize") != null) {
            entity.authorize = values.getAsString("authorize");
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsInteger("status") != null) {
            entity.status = values.getAsInteger("status");
        }
        if (values.getAsFloat("latitude") != null) {
            entity.latitude = values.getAsFloat("latitude");
        }
        if (values.getAsFloat("longitude") != null) {
            entity.longitude = values.getAsFloat("longitude");
        }
        return entity;
    }
}
