package tag;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "tag_version" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "tag_version")
public class TagVersionEntity {
    @ColumnInfo(name = "t_version")
    @PrimaryKey
    @NonNull
    public String tVersion;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static TagVersionEntity fromContentValues(ContentValues values) {
        TagVersionEntity entity = new TagVersionEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("t_version") != null) {
            entity.tVersion = values.getAsString("t_version");
        }
        return entity;
    }
}
