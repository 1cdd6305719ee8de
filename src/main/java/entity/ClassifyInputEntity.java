package entity;

import android.content.ContentValues;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "classify_input" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "classify_input")
public class ClassifyInputEntity {
    @ColumnInfo(name = "id")
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "hash")
    public String hash;

    @ColumnInfo(name = "job_status")
    public Integer jobStatus;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static ClassifyInputEntity fromContentValues(ContentValues values) {
        ClassifyInputEntity entity = new ClassifyInputEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsInteger("id") != null) {
            entity.id = values.getAsInteger("id");
        }
        if (values.getAsString("user_id") != null) {
            entity.userId = values.getAsString("user_id");
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsInteger("job_status") != null) {
            entity.jobStatus = values.getAsInteger("job_status");
        }
        return entity;
    }
}
