package entity;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "authorize" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "authorize")
public class AuthorizeEntity {
    @ColumnInfo(name = "auth")
    @PrimaryKey
    @NonNull
    public String auth;

    @ColumnInfo(name = "pkg")
    @NonNull
    public String pkg;

    @ColumnInfo(name = "priority")
    public int priority;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static AuthorizeEntity fromContentValues(ContentValues values) {
        AuthorizeEntity entity = new AuthorizeEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("auth") != null) {
            entity.auth = values.getAsString("auth");
        }
        if (values.getAsString("pkg") != null) {
            entity.pkg = values.getAsString("pkg");
        }
        if (values.getAsInteger("priority") != null) {
            entity.priority = values.getAsInteger("priority");
        }
        return entity;
    }
}
